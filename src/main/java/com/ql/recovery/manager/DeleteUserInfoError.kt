/*
 * Reports false to result for any throwable it receives.
 */
package com.ql.recovery.manager

internal class DeleteUserInfoError(private val result: (Boolean) -> Unit) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        result(false)
    }
}

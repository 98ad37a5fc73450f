/*
 * Reports false for any throwable and does not pass on its details.
 */
package com.ql.recovery.manager

internal class CreateUserInfoExtError(private val result: (Boolean) -> Unit) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        result(false)
    }
}

/*
 * Converts any throwable into false, delivered through result.
 */
package com.ql.recovery.manager

internal class DeleteCharacterError(private val result: (Boolean) -> Unit) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        result(false)
    }
}

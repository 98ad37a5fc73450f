/*
 * Maps any throwable to the value -1, reported through result.
 */
package com.ql.recovery.manager

internal class CreateCharacterError(private val result: (Int) -> Unit) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        result(-1)
    }
}

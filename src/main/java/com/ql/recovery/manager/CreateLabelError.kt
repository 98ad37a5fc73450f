/*
 * Turns any throwable into a false result, without the error itself.
 */
package com.ql.recovery.manager

internal class CreateLabelError(private val result: (Boolean) -> Unit) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        result(false)
    }
}

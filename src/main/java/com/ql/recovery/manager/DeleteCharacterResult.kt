/*
 * Passes the deletion success flag unchanged to result.
 */
package com.ql.recovery.manager

internal class DeleteCharacterResult(private val result: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        result(success)
    }
}

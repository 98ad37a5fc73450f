/*
 * Passes the received sign string straight through to the wrapped callback.
 */
package com.ql.recovery.manager

internal class AlipayResult(private val result: (String) -> Unit) : (String) -> Unit {
    override fun invoke(sign: String) {
        result(sign)
    }
}

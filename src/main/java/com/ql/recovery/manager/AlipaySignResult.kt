/*
 * Relays the sign string unchanged to the wrapped result callback.
 */
package com.ql.recovery.manager

internal class AlipaySignResult(private val result: (String) -> Unit) : (String) -> Unit {
    override fun invoke(sign: String) {
        result(sign)
    }

}

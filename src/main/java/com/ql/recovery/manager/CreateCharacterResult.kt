/*
 * Forwards the integer flag unchanged to the wrapped result callback.
 */
package com.ql.recovery.manager

internal class CreateCharacterResult(private val result: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(flag: Int) {
        result(flag)
    }
}

/*
 * Forwards the Boolean state unchanged to the wrapped result callback.
 */
package com.ql.recovery.manager

internal class AddLogResult(private val result: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(state: Boolean) {
        result(state)
    }
}

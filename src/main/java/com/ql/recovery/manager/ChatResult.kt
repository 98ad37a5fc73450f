/*
 * Passes a possibly null message through to onSuccess unchanged.
 */
package com.ql.recovery.manager

internal class ChatResult(private val onSuccess: (String?) -> Unit) : (String?) -> Unit {
    override fun invoke(message: String?) {
        onSuccess(message)
    }
}

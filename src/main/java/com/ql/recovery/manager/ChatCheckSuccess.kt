/*
 * Hands the possibly null check message unchanged to onSuccess.
 */
package com.ql.recovery.manager

internal class ChatCheckSuccess(private val onSuccess: (String?) -> Unit) : (String?) -> Unit {
    override fun invoke(message: String?) {
        onSuccess(message)
    }
}

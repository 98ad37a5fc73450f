/*
 * Drops unread-message errors, with no logging and no callback.
 */
package com.ql.recovery.manager

internal object UnreadMessagesErrorHandler : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
    }
}

/*
 * Forwards the unread count, and a null count throws NullPointerException instead.
 */
package com.ql.recovery.manager

internal class UnreadMessagesCountHandler(private val result: (Int) -> Unit) : (Int?) -> Unit {
    override fun invoke(t: Int?) {
        result.invoke(t!!)
    }
}

/*
 * Passes the success flag straight through to the result callback.
 */
package com.ql.recovery.manager

internal class FeedbackResult(private val result: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        result(success)
    }
}

/*
 * Does nothing with the throwable it receives, so such errors are dropped.
 */
package com.ql.recovery.manager

internal object FeedbackIgnoreError : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {

    }
}

/*
 * Silently swallows every throwable passed to it, reporting nothing.
 */
package com.ql.recovery.manager

internal object AlipayIgnoreError : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {

    }
}

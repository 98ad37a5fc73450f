/*
 * Drops product-list errors, so nothing is passed on from this handler.
 */
package com.ql.recovery.manager

internal object ProductListErrorHandler : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
    }
}

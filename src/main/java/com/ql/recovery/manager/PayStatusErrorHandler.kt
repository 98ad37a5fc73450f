/*
 * Receives pay-status errors and drops them, with no logging or callback.
 */
package com.ql.recovery.manager

internal object PayStatusErrorHandler : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
    }
}

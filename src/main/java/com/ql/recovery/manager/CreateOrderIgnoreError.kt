/*
 * Ignores whatever throwable it is given and reports nothing.
 */
package com.ql.recovery.manager

internal object CreateOrderIgnoreError : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {

    }
}

/*
 * The invoke body is empty, so any throwable given is dropped.
 */
package com.ql.recovery.manager

internal object AlipaySignIgnoreError : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
    }
}

/*
 * Does nothing with any throwable it receives, so such errors are dropped.
 */
package com.ql.recovery.manager

internal object AddLogIgnoreError : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {

    }
}

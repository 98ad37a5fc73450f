/*
 * Reports any UI config error to result as null and drops the throwable.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.UIConfig

internal class UiConfigErrorHandler(private val result: (UIConfig?) -> Unit) : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        result.invoke(null)
    }
}

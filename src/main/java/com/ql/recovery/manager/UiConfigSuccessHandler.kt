/*
 * Forwards the UI config to result as received, including a null value.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.UIConfig

internal class UiConfigSuccessHandler(private val result: (UIConfig?) -> Unit) :
    (UIConfig?) -> Unit {
    override fun invoke(t: UIConfig?) {
        result.invoke(t)
    }
}

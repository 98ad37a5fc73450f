/*
 * Focus-change callback that logs only whether the observed element currently has focus.
 */
package com.ixdeto.tools.keyboard.ui.activity

import com.ql.recovery.util.JLog

object FocusStateLogger : (androidx.compose.ui.focus.FocusState) -> Unit {
    override fun invoke(focusState: androidx.compose.ui.focus.FocusState) {
        JLog.d("isFocused = ${focusState.isFocused}")
    }
}

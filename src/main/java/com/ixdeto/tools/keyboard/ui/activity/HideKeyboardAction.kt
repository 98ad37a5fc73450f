/*
 * Action that passes its stored context and view to AppUtil.hideKeyboard each time it is invoked.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.view.View
import com.ql.recovery.util.AppUtil

class HideKeyboardAction(
    private val context: android.content.Context,
    private val view: View
) : () -> Unit {
    override fun invoke() {
        AppUtil.hideKeyboard(context, view)
    }
}

/*
 * Close callback that finishes the activity and does nothing when activity is null.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity

internal class GreetingCloseAction(
    private val activity: Activity?
) : () -> Unit {
    override fun invoke() {
        activity?.finish()
    }
}

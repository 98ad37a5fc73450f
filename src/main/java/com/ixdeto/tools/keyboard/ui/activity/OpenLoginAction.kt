/*
 * Opens LoginActivity through the guide activity, and does nothing when no activity is given.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity
import android.content.Intent

class OpenLoginAction(private val activity: Activity?,private val guide: GuideActivity) : () -> Unit {
    override fun invoke() {
        if (activity != null) {
            guide.startActivity(Intent(activity, LoginActivity::class.java))
        }
    }
}

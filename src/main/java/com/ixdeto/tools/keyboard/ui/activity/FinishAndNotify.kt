/*
 * Finishes the activity if non-null, then sends an empty message through Config.mainHandler when
 * that handler is set.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity

import com.ql.recovery.config.Config

internal class FinishAndNotify(
    private val activity: Activity?,
) : () -> Unit {

    override fun invoke() {
        activity?.finish()
        Config.mainHandler?.sendEmptyMessage(0x00010001)
    }
}

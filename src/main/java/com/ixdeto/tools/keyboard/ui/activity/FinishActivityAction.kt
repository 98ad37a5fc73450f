/*
 * Closes the Activity it was given when invoked, and does nothing if that Activity is null.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity

/**
 * 关闭当前 Activity 动作
 *
 * 用于结束当前支付引导页面。
 */
internal class FinishActivityAction(
    private val activity: Activity?
) : () -> Unit {
    override fun invoke() {
        activity?.finish()
    }
}

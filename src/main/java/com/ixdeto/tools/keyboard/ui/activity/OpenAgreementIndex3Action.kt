/*
 * When invoked, opens AgreementActivity with the int extra "index" set to 3; with a null activity
 * nothing happens.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity
import android.content.Intent

/**
 * 打开协议页面（索引3）动作
 *
 * 跳转到 AgreementActivity 并传入索引3。
 */
internal class OpenAgreementIndex3Action(
    private val activity: Activity?
) : () -> Unit {
    override fun invoke() {
        activity?.let { target ->
            val intent = Intent(target, AgreementActivity::class.java).apply {
                putExtra("index", 3)
            }
            target.startActivity(intent)
        }
    }
}

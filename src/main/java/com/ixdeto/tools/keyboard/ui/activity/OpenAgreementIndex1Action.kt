/*
 * When invoked, opens AgreementActivity with the int extra "index" set to 1; with a null activity
 * nothing happens.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity
import android.content.Intent

/**
 * 打开协议页面（索引1）动作
 *
 * 跳转到 AgreementActivity 并传入索引1。
 */
internal class OpenAgreementIndex1Action(
    private val activity: Activity?
) : () -> Unit {
    override fun invoke() {
        activity?.let { target ->
            val intent = Intent(target, AgreementActivity::class.java).apply {
                putExtra("index", 1)
            }
            target.startActivity(intent)
        }
    }
}

/*
 * Pay button handler that checks conditions in a fixed order. A logged-out user (USER_ID 0) is
 * sent to LoginActivity, and an unticked agreement shows a short toast. Only when both checks pass
 * is the selected product paid for through payActivity.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity
import android.content.Intent

import androidx.compose.runtime.MutableState

import com.ql.recovery.util.ToastUtil
import com.ixdeto.tools.keyboard.common.AppConstants

internal class GreetingPayAction(
    private val activity: Activity?,
    private val payActivity: PayActivity,
    private val isChecked: MutableState<Boolean>,
    private val selectedProduct: MutableState<com.ql.recovery.bean.Product?>
) : () -> Unit {
    override fun invoke() {
        if (AppConstants.USER_ID == 0) {
            activity?.let { act ->
                act.startActivity(Intent(act, LoginActivity::class.java))
            }
        } else if (!isChecked.value) {
            ToastUtil.showShort(payActivity, "请先阅读并勾选隐私协议")
        } else {
            // Nothing happens when no product is selected.
            selectedProduct.value?.let {
                payActivity.payAction(it)
            }
        }
    }
}

/*
 * Guards the pay button with three checks in a fixed order: a USER_ID of 0 opens LoginActivity, an
 * unchecked agreement shows a toast, and a null selected product shows another toast. Each failing
 * check returns at once, so later checks never run, and GuidePayActivity.payAction is reached only
 * when all three pass.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.MutableState
import com.ql.recovery.bean.Product
import com.ql.recovery.util.ToastUtil
import com.ixdeto.tools.keyboard.common.AppConstants

/**
 * 支付按钮点击处理器
 *
 * 支付前的前置校验，包括登录状态校验、隐私协议勾选校验以及选中商品校验。
 */
internal class GuidePayPayClickAction(
    private val activity: Activity?,
    private val guidePayActivity: GuidePayActivity,
    private val isChecked: MutableState<Boolean>,
    private val selectedProduct: MutableState<Product?>
) : () -> Unit {
    override fun invoke() {
        // 未登录时跳转至登录页面
        if (AppConstants.USER_ID == 0) {
            // With a null activity the login page is not opened, but the method still returns
            // without paying.
            activity?.let {
                val intent = Intent(it, LoginActivity::class.java)
                it.startActivity(intent)
            }
            return
        }
        // 未勾选隐私协议则提示
        if (!isChecked.value) {
            ToastUtil.showShort(guidePayActivity, "请先阅读并勾选隐私协议")
            return
        }
        // 当前未选择商品则提示并返回，避免发起无效支付请求
        val product = selectedProduct.value ?: return ToastUtil.showShort(guidePayActivity, "请选择会员产品")
        guidePayActivity.payAction(product)
    }
}

/*
 * Two no-argument actions, each bound to one Product, that call startAliPay with that product on
 * GuidePayActivity or on PayActivity when invoked.
 */
package com.ixdeto.tools.keyboard.ui.activity

import com.ql.recovery.bean.Product

/**
 * 发起支付宝支付
 *
 * 封装一次支付请求动作。
 */
internal class StartAliPayAction(
    private val guidePayActivity: GuidePayActivity,
    private val product: Product
) : () -> Unit {
    override fun invoke() {
        // 将商品信息交给 GuidePayActivity 发起支付宝支付
        guidePayActivity.startAliPay(product)
    }
}

internal class PayActivityAliPayAction(
    private val payActivity: PayActivity,
    private val product: Product
) : () -> Unit {
    override fun invoke() {
        payActivity.startAliPay(product)
    }
}

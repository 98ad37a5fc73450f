package com.ixdeto.tools.keyboard.ui.activity

import com.ql.recovery.bean.Product

internal class StartAliPayAction(
    private val payActivity: PayActivity,
    private val product: Product
) : () -> Unit {
    override fun invoke() {
        // The product is fixed at construction, so every invocation pays for that same product.
        payActivity.startAliPay(product)
    }
}

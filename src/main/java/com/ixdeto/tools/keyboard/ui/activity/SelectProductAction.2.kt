package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.runtime.MutableState

internal class SelectProductAction(
    private val selectedProduct: MutableState<com.ql.recovery.bean.Product?>
) : (com.ql.recovery.bean.Product) -> Unit {
    override fun invoke(product: com.ql.recovery.bean.Product) {
        // Only records the choice; no payment or navigation happens here.
        selectedProduct.value = product
    }
}

/*
 * Invoked without arguments, SelectProductAction passes the bound product's id to onSelected.
 * StoreSelectedProductAction keeps a chosen Product in a nullable MutableState.
 */
package com.ixdeto.tools.keyboard.ui.activity

import com.ql.recovery.bean.Product
import androidx.compose.runtime.MutableState

/**
 * 选择商品动作
 *
 * 点击商品卡片时，将对应商品的 ID 回调给上层，更新商品选择状态。
 */
internal class SelectProductAction(
    private val onSelected: (Int) -> Unit,
    private val product: Product
) : () -> Unit {
    override fun invoke() {
        onSelected(product.id)
    }
}

internal class StoreSelectedProductAction(
    private val selectedProduct: MutableState<com.ql.recovery.bean.Product?>
) : (com.ql.recovery.bean.Product) -> Unit {
    override fun invoke(product: com.ql.recovery.bean.Product) {
        selectedProduct.value = product
    }
}

/*
 * Stores the id it receives as the selected id, then reports the product at its fixed index to
 * onSelected. The two stay consistent only when the caller passes that product's own id. The list
 * is read at call time, so index must still be in range when the handler runs.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ql.recovery.bean.Product

/**
 * 根据商品索引选择商品
 *
 * 当需要通过索引来选择商品，而不是直接传入商品对象时使用，主要用于列表项点击场景。
 */
internal class ProductIndexSelectHandler(
    private val onSelected: (Product) -> Unit,
    private val productList: SnapshotStateList<Product>,
    private val index: Int,
    private val selectedProductIdDelegate: MutableIntState
) : (Int) -> Unit {
    override fun invoke(id: Int) {
        selectedProductIdDelegate.value = id
        onSelected(productList[index])
    }
}

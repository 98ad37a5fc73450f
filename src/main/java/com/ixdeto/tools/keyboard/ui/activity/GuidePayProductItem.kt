/*
 * Composes one product card. It reads the product at index and the current selected id, then
 * passes both to the activity's CreateProductCell together with a remembered
 * ProductIndexSelectHandler. Reading selectedProductIdDelegate.value during composition subscribes
 * the card to selection changes, so it recomposes whenever the selection moves.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ql.recovery.bean.Product

/**
 * 商品列表内的单项商品卡片
 *
 * 根据索引从商品列表中取出对应的商品信息，并为单个商品卡片绑定选中状态与交互入口。
 */
@Composable
internal fun LazyItemScope.GuidePayProductItem(
    activity: GuidePayActivity,
    productList: SnapshotStateList<Product>,
    selectedProductIdDelegate: MutableIntState,
    onSelected: (Product) -> Unit,
    index: Int
) {
    val product = productList[index]
    val selectedProductId = selectedProductIdDelegate.value
    // The handler is keyed on all four inputs, so it is rebuilt only when one of them changes, for
    // example a new index after the list is reloaded.
    val handleSelect = remember(selectedProductIdDelegate, onSelected, productList, index) {
        ProductIndexSelectHandler(
            onSelected = onSelected,
            productList = productList,
            index = index,
            selectedProductIdDelegate = selectedProductIdDelegate
        )
    }
    activity.CreateProductCell(product, selectedProductId, handleSelect)
}

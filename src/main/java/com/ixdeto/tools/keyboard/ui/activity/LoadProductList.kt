/*
 * Asks DataManager for the product list and hands it a ProductListLoadedHandler built from the
 * same shared state. The list, the selected id and onSelected are touched only when that handler
 * is invoked with the products.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ql.recovery.bean.Product
import com.ql.recovery.manager.DataManager

/**
 * 加载商品列表
 *
 * 通过 DataManager 获取商品列表，并初始化当前选中的商品。
 */
internal fun loadProductList(
    productList: SnapshotStateList<Product>,
    onSelected: (Product) -> Unit,
    activity: GuidePayActivity,
    selectedProductIdDelegate: MutableIntState
) {
    DataManager.getProductList(
        ProductListLoadedHandler(
            productList = productList,
            onSelected = onSelected,
            activity = activity,
            selectedProductIdDelegate = selectedProductIdDelegate
        )
    )
}

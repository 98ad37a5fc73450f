/*
 * Fills a LazyListScope with one GuidePayProductItem per entry of productList, giving each card
 * its index and the shared selection state.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ql.recovery.bean.Product

/**
 * 商品列表内容构建器
 *
 * 负责在 LazyColumn 中根据商品数量动态生成多个商品卡片。
 */
internal class ProductListContent(
    private val productList: SnapshotStateList<Product>,
    private val activity: GuidePayActivity,
    private val selectedProductIdDelegate: MutableIntState,
    private val onSelected: (Product) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // items(size) only registers a count, and each card is composed lazily and looks up its
        // product by index. The size is therefore read when the scope is built.
        scope.items(productList.size) { index ->
            GuidePayProductItem(
                activity = activity,
                productList = productList,
                selectedProductIdDelegate = selectedProductIdDelegate,
                onSelected = onSelected,
                index = index
            )
        }
    }
}

/*
 * Replaces the shared list with the loaded products and then selects in two passes. The first pass
 * picks the first product with canTry, or the first product if none can be tried. If the Intent
 * carries a "product_id" extra, a second pass picks the matching product, or the first loaded one
 * when nothing matches. Each pass writes the id and calls onSelected, so onSelected can fire
 * twice, and only the second pass sets activity.selectProduct.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ql.recovery.bean.Product

/**
 * 商品列表加载完成处理器
 *
 * 处理获取到的商品列表，更新 UI 状态，并根据传入的商品 ID 或默认规则初始化选中商品。
 */
internal class ProductListLoadedHandler(
    private val productList: SnapshotStateList<Product>,
    private val onSelected: (Product) -> Unit,
    private val activity: GuidePayActivity,
    private val selectedProductIdDelegate: MutableIntState
) : (List<Product>) -> Unit {
    override fun invoke(products: List<Product>) {
        // 清空旧的商品列表，保证列表和接口数据完全同步
        productList.clear()
        productList.addAll(products)

        // 默认选择第一个可试用商品，如果没有，则选择第一个
        val defaultProduct = productList.firstOrNull { it.canTry }
        if (defaultProduct != null) {
            selectedProductIdDelegate.value = defaultProduct.id
            onSelected(defaultProduct)
        } else {
            selectedProductIdDelegate.value = productList[0].id
            onSelected(productList[0])
        }

        // 支持从 Intent 中传入需要直接选中的商品 ID
        val passedProductId = activity.intent.getStringExtra("product_id")
        if (passedProductId != null) {
            // Ids are compared as strings. With ids 5, 7, 9 and canTry only on 7, the first pass
            // picks 7. A product_id of "9" then picks 9, while "4" or "09" matches nothing and
            // falls back to 5.
            val passed = productList.firstOrNull { it.id.toString() == passedProductId }
            if (passed != null) {
                activity.selectProduct = passed
                selectedProductIdDelegate.value = passed.id
                onSelected(passed)
            } else {
                activity.selectProduct = products.first()
                selectedProductIdDelegate.value = products.first().id
                onSelected(products.first())
            }
        }
    }
}

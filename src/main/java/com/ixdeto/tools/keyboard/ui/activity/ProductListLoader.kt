/*
 * Fetches products from DataManager, replaces the shared list with them and picks a default
 * selection, which is reported through onSelected. When the launching intent carries a product_id
 * extra, the matching product becomes the activity's selectProduct and payment starts at once. If
 * nothing matches, the first product is used instead.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.ql.recovery.bean.Product
import com.ql.recovery.manager.DataManager

internal class ProductListLoader(
    private val productList: SnapshotStateList<Product>,
    private val onSelected: (Product) -> Unit,
    private val activity: PayActivity,
    private val selectedProductId: MutableIntState
) {
    fun load() {
        DataManager.getProductList { data ->
            productList.clear()
            productList.addAll(data)
            // Preselect the first trial product, otherwise the first one
            val defaultProduct = productList.find { it.canTry }
            if (defaultProduct != null) {
                selectedProductId.intValue = defaultProduct.id
                onSelected(defaultProduct)
            } else {
                selectedProductId.intValue = productList[0].id
                onSelected(productList[0])
            }

            // A product id passed by the caller overrides the selection and starts payment
            val selectedPid = activity.intent.getStringExtra("product_id")
            if (selectedPid != null) {
                // The extra is a string, so ids are compared as text: extra "12" matches a product
                // whose id is 12.
                val product = productList.find { it.id.toString() == selectedPid }
                if (product != null) {
                    activity.selectProduct = product
                    selectedProductId.intValue = product.id
                    onSelected(product)
                } else {
                    // data holds the same items that were just added to productList, so this falls
                    // back to the first product.
                    activity.selectProduct = data.first()
                    selectedProductId.intValue = data.first().id
                    onSelected(data.first())
                }
                // Payment starts only on this path; the default selection above leaves
                // selectProduct untouched.
                activity.selectProduct?.let { activity.payAction(it) }
            }
        }
    }
}

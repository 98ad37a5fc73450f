/*
 * Builds a lazy list body with one PayActivity product cell per entry in the shared product list.
 * Each cell gets the currently selected id and a selection callback for its own index, which
 * updates that id.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.ql.recovery.bean.Product

internal class ProductListBuilder(
    private val productList: SnapshotStateList<Product>,
    private val activity: PayActivity,
    private val selectedProductId: MutableIntState,
    private val onSelected: (Product) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(productList.size) { index ->
            val productItem = productList[index]
            // Reading the state here makes cells recompose when the selection changes, so each one
            // sees the new id.
            val productItemSelectedId = selectedProductId.intValue
            // Remembered per index so recomposition reuses the callback; if any key changes, such
            // as the index, a new one is built.
            val onSelectedLambda = remember(selectedProductId, onSelected, productList, index) {
                ProductCellSelectedLambda(selectedProductId, onSelected, productList, index)
            }
            activity.CreateProductCell(
                productItem,
                productItemSelectedId,
                onSelectedLambda
            )
        }
    }
}

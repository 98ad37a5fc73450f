/*
 * Selection callback for the cell at a fixed index of the shared product list.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.ql.recovery.bean.Product

internal class ProductCellSelectedLambda(
    private val selectedProductId: MutableIntState,
    private val onSelected: (Product) -> Unit,
    private val productList: SnapshotStateList<Product>,
    private val index: Int
) : (Int) -> Unit {
    override fun invoke(id: Int) {
        selectedProductId.intValue = id
        // The product is looked up at call time, so a reloaded list yields its current entry.
        onSelected(productList[index])
    }
}

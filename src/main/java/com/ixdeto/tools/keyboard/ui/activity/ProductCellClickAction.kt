/*
 * Click handler for one product cell that reports that product's id to onSelected.
 */
package com.ixdeto.tools.keyboard.ui.activity

import com.ql.recovery.bean.Product

internal class ProductCellClickAction(
    private val onSelected: (Int) -> Unit,
    private val product: Product
) : () -> Unit {
    override fun invoke() {
        onSelected(product.id)
    }
}

/*
 * Forwards the product list to result; a null list throws NullPointerException before result runs.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.Product

internal class ProductListSuccessHandler(private val result: (List<Product>) -> Unit) :
    (List<Product>?) -> Unit {
    override fun invoke(t: List<Product>?) {
        result.invoke(t!!)
    }
}

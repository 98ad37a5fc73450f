/*
 * Relays the created OrderParam to the wrapped result callback without changes.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.OrderParam

internal class CreateOrderResult(private val result: (OrderParam) -> Unit) : (OrderParam) -> Unit {
    override fun invoke(order: OrderParam) {
        result(order)
    }
}

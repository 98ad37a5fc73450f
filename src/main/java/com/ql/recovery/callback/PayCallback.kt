/*
 * Payment listener that is told the created order id, then success or a failure message.
 */
package com.ql.recovery.callback

interface PayCallback {
    fun success()
    fun create(orderId: String)
    fun failed(msg: String)
}

/*
 * Decides membership and runs an Alipay payment. doAliPay asks DataManager for an order and
 * reports its number. It then obtains the order string through one of two DataManager calls,
 * chosen by the product's period type. Finally it hands that string to PayTask on a new thread and
 * maps the SDK's result onto PayCallback.
 */
package com.ql.recovery.manager

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.ql.recovery.callback.PayCallback

/**
 * Membership check and Alipay payment. The order is created on the server, which answers the
 * order string that the Alipay SDK pays; success() only means Alipay reported it paid, the caller
 * still asks the server for the order's status.
 */
class PayManager private constructor() {

    enum class Status { MEMBER, COMMON }

    /**
     * MEMBER when the server returns a membership, COMMON otherwise.
     */
    fun checkPay(activity: Activity, res: (Status) -> Unit) {
        // Any non-null account status counts as a membership.
        DataManager.getAccountStatus {
            res(if (it != null) Status.MEMBER else Status.COMMON)
        }
    }

    /**
     * create(orderNo) comes first, on the main thread; success() or failed(msg) follow on a
     * background thread. A one-time product (period type 5) is paid once, any other is signed
     * for renewal.
     */
    fun doAliPay(activity: Activity, productId: Int, callback: PayCallback) {
        DataManager.createOrder(productId) { order ->
            callback.create(order.orderNo)
            // Shared by both branches below, so the payment step is the same whichever call
            // supplies the order string.
            val pay: (String) -> Unit = { orderString ->
                Thread {
                    // payV2 blocks until the Alipay flow ends, which is why it runs on its own
                    // thread; true asks the SDK for its loading indicator.
                    val result = PayTask(activity).payV2(orderString, true)
                    // "9000" is the Alipay result code for a completed payment; any other code,
                    // such as a cancel, goes to failed.
                    if (result["resultStatus"] == "9000") {
                        callback.success()
                    } else {
                        val memo = result["memo"]
                        // The SDK's memo is passed on when it has text; otherwise a fixed message
                        // is sent.
                        callback.failed(if (memo.isNullOrBlank()) "支付未完成" else memo)
                    }
                }.start()
            }
            if (order.periodType == 5) {
                DataManager.aliPay(order.orderNo, pay)
            } else {
                DataManager.aliPaySign(order.orderNo, pay)
            }
        }
    }

    companion object {
        private val instance by lazy { PayManager() }

        fun get(): PayManager = instance
    }
}

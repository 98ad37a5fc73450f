/*
 * Replaces the Alipay SDK's PayTask in tests with one whose payV2 answer each test can set.
 */
package com.alipay.sdk.app

import android.app.Activity

/**
 * Test double of the Alipay SDK's PayTask, found before the SDK's own class on the test class path
 * (Robolectric can't instrument the SDK's class, and the real one would try to reach Alipay).
 * Each test sets what payV2 answers; by default the user cancels.
 */
class PayTask(activity: Activity) {
    fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> = answer(orderInfo)

    companion object {
        val CANCELLED: (String) -> Map<String, String> = { mapOf("resultStatus" to "6001", "memo" to "用户中途取消") }
        // Shared across the whole test process, so a test that changes it must set it back to
        // CANCELLED afterwards.
        var answer = CANCELLED
    }
}

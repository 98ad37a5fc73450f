/*
 * Shows short or long toasts for callers that may hold a null context.
 */
package com.ql.recovery.util

import android.content.Context
import android.widget.Toast

/**
 * A null context shows nothing.
 */
object ToastUtil {

    fun show(context: Context?, msg: String?) {
        // Same as showShort; there is no separate default duration.
        showShort(context, msg)
    }

    fun showShort(context: Context?, msg: String?) {
        context ?: return
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun showLong(context: Context?, msg: String?) {
        context ?: return
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }
}

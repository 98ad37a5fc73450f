/*
 * Writes debug, error and info log lines, all under the single tag "JLog".
 */
package com.ql.recovery.util

import android.util.Log

object JLog {
    private const val TAG = "JLog"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    fun i(msg: String) {
        Log.i(TAG, msg)
    }
}

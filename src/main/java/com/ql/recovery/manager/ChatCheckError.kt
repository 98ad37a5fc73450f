/*
 * Assumes the throwable is an ApiException, then passes its code and display message to onFail.
 */
package com.ql.recovery.manager

import com.ql.recovery.http.exception.ApiException

internal class ChatCheckError(private val onFail: (Int?, String) -> Unit) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        (error as ApiException).apply {
            onFail(code, getDisplayMessage())
        }
    }
}

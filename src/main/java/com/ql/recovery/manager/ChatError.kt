/*
 * Assumes the throwable is an ApiException, then passes its code and display message to onError.
 */
package com.ql.recovery.manager

import com.ql.recovery.http.exception.ApiException

internal class ChatError(private val onError: (Int?, String) -> Unit) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        (error as ApiException).apply {
            onError(code, getDisplayMessage())
        }

    }
}

/*
 * Unwraps the server's Response envelope inside RxJava chains. Transport errors are first
 * normalized by ApiException.handle; each reply is then checked for code 200 and non-null data
 * before its data is emitted.
 */
package com.ql.recovery.http.response

import android.os.Bundle
import android.os.Message
import com.ql.recovery.config.Config
import com.ql.recovery.http.exception.ApiException
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

object ResponseTransformer {
    private const val SUCCESS = 200

    /**
     * Unwraps data when code is SUCCESS. Any other code becomes an ApiException and is also sent
     * to Config.baseHandler (65537, "code"/"message") so the screen can show it; a missing data
     * becomes an ApiException too, since RxJava cannot emit null. Network errors map to ApiException.
     */
    fun <T> handleResult(): ObservableTransformer<Response<T>, T> {
        return ObservableTransformer { upstream ->
            upstream.onErrorResumeNext(Function<Throwable, Observable<Response<T>>> {
                // This runs before flatMap, so only transport errors are mapped here; errors
                // raised inside flatMap are already ApiException.
                Observable.error(ApiException.handle(it))
            }).flatMap { response ->
                val data = response.data
                if (response.code != SUCCESS) {
                    // Only a non-200 code posts to the handler. A 200 reply without data fails the
                    // stream without notifying the screen.
                    notifyError(response.code, response.message ?: "")
                    Observable.error<T>(ApiException(response.code, response.message ?: ""))
                } else if (data == null) {
                    Observable.error<T>(ApiException(response.code, response.message ?: ""))
                } else {
                    Observable.just<T>(data)
                }
            }
        }
    }

    private fun notifyError(code: Int, message: String) {
        // With no handler set, the notice is dropped and only the error reaches the subscriber.
        val handler = Config.baseHandler ?: return
        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        val msg = Message.obtain()
        msg.what = 65537
        msg.data = Bundle().apply {
            putInt("code", code)
            putString("message", message)
        }
        handler.sendMessage(msg)
    }
}

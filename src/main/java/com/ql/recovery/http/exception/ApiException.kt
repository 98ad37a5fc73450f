/*
 * Turns any request error into ApiException. An existing one passes through unchanged, an HTTP
 * error keeps its status code with a fixed server message, and anything else gets a network
 * message and a null code.
 */
package com.ql.recovery.http.exception

import retrofit2.HttpException

/**
 * Every failure of a request: code is the server's code (or the HTTP status), null when the
 * server was not reached.
 */
class ApiException(val code: Int?, message: String) : Throwable(message) {

    fun getDisplayMessage(): String {
        return message ?: ""
    }

    companion object {
        fun handle(e: Throwable): ApiException {
            return when (e) {
                is ApiException -> e
                is HttpException -> ApiException(e.code(), "服务器异常，请稍后重试")
                else -> ApiException(null, "请求失败，请检查网络")
            }
        }
    }
}

/*
 * Receives the single resulting path on success, or a failure message.
 */
package com.ql.recovery.callback

interface UploadCallback {
    fun onSuccess(path: String)
    fun onFailed(msg: String)
}

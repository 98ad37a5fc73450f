/*
 * Receives the resulting file path on success, or an error message.
 */
package com.ql.recovery.callback

interface FileCallback {
    fun onSuccess(filePath: String)
    fun onFailed(message: String)
}

/*
 * Same shape as Upload2Callback: a path list on success, or a failure message.
 */
package com.ql.recovery.callback

interface UploadMutableCallback {
    fun onSuccess(pathList: List<String>)
    fun onFailed(msg: String)
}

/*
 * On success, logs the uploaded path and passes it to result; a failure calls nothing.
 */
package com.ql.recovery.manager

import com.ql.recovery.callback.UploadCallback
import com.ql.recovery.util.JLog

class OssUploadCallback(private val result: (String) -> Unit) : UploadCallback {
    override fun onSuccess(path: String) {
        JLog.i("oss path = $path")
        result.invoke(path)
    }

    override fun onFailed(msg: String) {
    }
}

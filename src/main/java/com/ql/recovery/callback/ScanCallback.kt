/*
 * Scan listener that gets each found file with its index, then completion or failure.
 */
package com.ql.recovery.callback

import com.ql.recovery.bean.FileWithType

interface ScanCallback {
    fun onSuccess()
    fun onFailed(message: String)
    fun onProgress(index: Int, file: FileWithType)
}

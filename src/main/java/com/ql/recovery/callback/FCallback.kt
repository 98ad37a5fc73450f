/*
 * Reports file work per FileStatus step: success, failure with message, or progress for each file.
 */
package com.ql.recovery.callback

import com.ql.recovery.bean.FileStatus
import java.io.File

interface FCallback {
    fun onSuccess(step: Enum<FileStatus>)
    fun onFailed(step: Enum<FileStatus>, message: String)
    fun onProgress(step: Enum<FileStatus>, file: File)
}

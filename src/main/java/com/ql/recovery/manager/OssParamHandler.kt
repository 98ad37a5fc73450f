/*
 * Takes the OSS parameters once they arrive and starts uploading the file at filePath with them.
 */
package com.ql.recovery.manager

import android.content.Context
import com.ql.recovery.bean.OssParam

internal class OssParamHandler(
    private val context: Context,
    private val uid: Int,
    private val filePath: String,
    private val result: (String) -> Unit
) : (OssParam) -> Unit {
    override fun invoke(ossParam: OssParam) {
        // Wraps result so that only a successful upload, carrying its stored path, reaches it.
        OSSManager.get().uploadFileToFix(context, uid, ossParam, filePath, OssUploadCallback(result))
    }
}

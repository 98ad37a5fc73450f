/*
 * Sends one local file to object storage with an HTTP PUT and reports the outcome on the main
 * thread. uploadFileToFix builds the target address from the OssParam, the user id and a
 * time-stamped file name. It queues the request on one shared OkHttp client and hands the result
 * to the UploadCallback. The class is a lazily built singleton reached through get().
 */
package com.ql.recovery.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ql.recovery.bean.OssParam
import com.ql.recovery.callback.UploadCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.IOException

/**
 * Uploads a file with PUT to where the OssParam points, under a folder of the user id; the
 * callback runs on the main thread with the file's address or the failure message.
 */
class OSSManager private constructor() {

    /**
     * One client for every upload, so all uploads share its connection pool and dispatcher
     * threads.
     */
    private val client = OkHttpClient()

    fun uploadFileToFix(context: Context, uid: Int, ossParam: OssParam, filePath: String, cb: UploadCallback) {
        val file = File(filePath)
        val handler = Handler(Looper.getMainLooper())
        // Example: with uploadUrl U, dir D, uid 7 and file a.png, the address is U + D + "7/" +
        // the current millis + "_a.png". The millis prefix keeps two uploads of the same name
        // apart, and onSuccess receives this same string.
        val url = "${ossParam.uploadUrl}${ossParam.dir}$uid/${System.currentTimeMillis()}_${file.name}"
        val request = Request.Builder()
            .url(url)
            .put(file.asRequestBody("application/octet-stream".toMediaType()))
            .build()
        // enqueue runs the call on OkHttp's own threads, so both callbacks post to the handler to
        // reach the main thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler.post { cb.onFailed("上传失败") }
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                val ok = response.isSuccessful
                // Closing the response frees its connection; only the status is used and the body
                // is never read.
                response.close()
                // A non-2xx status is reported with the same failure text as a network error.
                handler.post { if (ok) cb.onSuccess(url) else cb.onFailed("上传失败") }
            }
        })
    }

    companion object {
        private val instance by lazy { OSSManager() }

        fun get(): OSSManager = instance
    }
}

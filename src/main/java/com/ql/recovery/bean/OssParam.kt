package com.ql.recovery.bean

import com.google.gson.annotations.SerializedName

/**
 * Where a file is uploaded: the upload URL prefix and the folder under it.
 */
data class OssParam(
    @SerializedName("upload_url") var uploadUrl: String,
    var dir: String
)

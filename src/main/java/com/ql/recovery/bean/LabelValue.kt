/*
 * Label record read by Gson; createdAt and createdUid are filled from the keys created_at and
 * created_uid, and description may be null.
 */
package com.ql.recovery.bean

import com.google.gson.annotations.SerializedName

data class LabelValue(
    var id: Int,
    @SerializedName("created_at")  var createdAt: String,
    var name: String,
    @SerializedName("created_uid")  var createdUid: Int,
    var sort: Int,
    var mode: Int,
    var description: String?
)

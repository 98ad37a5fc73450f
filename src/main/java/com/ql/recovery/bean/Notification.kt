package com.ql.recovery.bean

import com.google.gson.annotations.SerializedName

/**
 * 消息
 */
data class Notification(
    var id: Int,
    var title: String,
    var content: String,
    @SerializedName("created_at") var createdAt: String
)

package com.ql.recovery.bean

/**
 * 渠道
 */
data class Channel(
    var id: Int,
    var name: String
)

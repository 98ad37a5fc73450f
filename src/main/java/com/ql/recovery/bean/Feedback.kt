package com.ql.recovery.bean

/**
 * images is nullable, so a report may carry no pictures at all.
 */
data class Feedback (
    var description: String,// 问题描述
    var email: String,// 邮箱
    var images: List<String>?,// 图片
    var os: String// 系统版本
)

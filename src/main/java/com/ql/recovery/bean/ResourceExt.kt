package com.ql.recovery.bean

/**
 * Resource fields plus an extension name; not Parcelable, unlike Resource.
 */
data class ResourceExt(
    // 资源类型
    var type: String,
    // 图标
    var icon: Int,
    // 名称
    var name: String,
    // 扩展名
    var ext: String
)

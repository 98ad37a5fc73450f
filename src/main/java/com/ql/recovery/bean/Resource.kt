package com.ql.recovery.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 资源
 */
@Parcelize
data class Resource(
    // 资源类型
    var type: String,
    // 图标
    var icon: Int,
    // 资源名称
    var name: String,
):Parcelable

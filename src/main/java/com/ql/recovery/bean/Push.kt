package com.ql.recovery.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 推送开关
 */
@Parcelize
data class Push(
    val float_push:Boolean,
    val launch_push:Boolean,
    val update_push:Boolean,
    val notice_push:Boolean,
):Parcelable

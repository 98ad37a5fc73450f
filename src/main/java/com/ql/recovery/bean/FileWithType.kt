package com.ql.recovery.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates Parcel code for every constructor property, including check.
 */
@Parcelize
data class FileWithType(
    var id: Int = 0,
    var name: String,
    var path: String,
    var album_name: String,
    var size: Long,
    var date: Long,
    var type: String,
    var from: String = "",
    var check: Boolean = false
) : Parcelable

/*
 * Pairs accid with token as an immutable Parcelable value.
 */
package com.ql.recovery.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IMToken(
    val accid: String,
    val token: String
) : Parcelable

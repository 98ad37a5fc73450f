package com.ql.recovery.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 基准价格
 */
@Parcelize
data class BasePrice(
    val price: String
) : Parcelable

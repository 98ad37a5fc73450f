package com.ql.recovery.bean

import com.google.gson.annotations.SerializedName

/**
 * 订单：订单号与产品的周期类型（5 为一次性买断，其余为自动续费）
 */
data class OrderParam(
    @SerializedName("order_no") var orderNo: String,
    @SerializedName("period_type") var periodType: Int
)

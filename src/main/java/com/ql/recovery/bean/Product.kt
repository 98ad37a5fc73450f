package com.ql.recovery.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 产品信息
 */
@Parcelize
data class Product(
    val id: Int,// 产品id
    // 产品代码
    val code: String,
    // 首次购买折扣
    @SerializedName("first_buy_discount")
    val firstBuyDiscount: Float,
    // 产品名称
    val name: String,
    // 当前价格
    var price: String,
    // 原价
    @SerializedName("origin_price")
    var originPrice: String,
    // 产品类型
    @SerializedName("product_type")
    val productType: Int,
    // 周期类型
    @SerializedName("period_type")
    val periodType: Int,
    // 购买数量quantity
    var quantity: Int,
    // 是否可以试用
    @SerializedName("can_try")
    var canTry: Boolean,
    // 试用价格 tryPrice
    @SerializedName("try_price")
    var tryPrice: String,
    // 试用时长 tryDays
    @SerializedName("try_days")
    var tryDays: Int,
    // 是否热销
    @SerializedName("is_hot")
    var isHot: Boolean
) : Parcelable

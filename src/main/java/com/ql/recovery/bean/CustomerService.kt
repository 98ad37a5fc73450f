package com.ql.recovery.bean

/**
 * 客服账号
 */
data class CustomerService(
    var name: String,
    var account: String
)

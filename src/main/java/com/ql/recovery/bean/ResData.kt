package com.ql.recovery.bean

/**
 * 返回数据
 */
data class ResData(
    // 工作数据
    var job: List<Job>,
    // 爱情数据
    var love: List<Love>
)

package com.ql.recovery.bean

/**
 * One page of a paged reply.
 */
data class BaseParam<T>(
    var list: List<T>?
)

package com.ql.recovery.bean

/**
 * Same shape as Job, for the love mode.
 */
data class Love(
    var title: String,
    var values: MutableList<CharacterValue>
)

package com.ql.recovery.bean

/**
 * One keyboard page of at most nine characters.
 */
data class CharacterValuePager(
    var index: Int,
    var list: List<CharacterValue>
)

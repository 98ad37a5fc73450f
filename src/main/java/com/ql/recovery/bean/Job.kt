/*
 * Groups a title with a mutable list of CharacterValue entries.
 */
package com.ql.recovery.bean

data class Job(
    var title: String,
    var values: MutableList<CharacterValue>
)

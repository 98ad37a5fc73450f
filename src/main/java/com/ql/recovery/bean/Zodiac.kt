/*
 * Names a zodiac sign with the month and day bounds of its range.
 */
package com.ql.recovery.bean

data class Zodiac(
    val name: String,
    val startMonth: Int,
    val startDate: Int,
    val endMonth: Int,
    val endDate: Int
)

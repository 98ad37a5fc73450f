/*
 * The three gender options: Male, Female, and All.
 */
package com.ql.recovery.config

enum class GenderType {
    Male,
    Female,
    All
}

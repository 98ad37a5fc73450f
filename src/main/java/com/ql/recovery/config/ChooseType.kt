/*
 * The two kinds of choice a user can make: gender or region.
 */
package com.ql.recovery.config

enum class ChooseType {
    Gender,
    Region
}

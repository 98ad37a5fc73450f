/*
 * Lists the eight benefit kinds the app tells apart, from free uses to badges.
 */
package com.ql.recovery.config

enum class Benefit{
    TenTimesFree,
    SixtySecondsFree,
    UnlimitedMessage,
    UnlockView,
    ModifyGender,
    ModifyRegion,
    UnlockCamera,
    VipBadge
}

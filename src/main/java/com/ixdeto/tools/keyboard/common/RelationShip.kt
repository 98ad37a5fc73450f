package com.ixdeto.tools.keyboard.common

/**
 * The first six are love stages and the rest are work stages.
 */
enum class RelationShip{
    STRANGER, //陌生人
    FRIEND, //朋友
    SECRET_LOVE, //暗恋好感
    AMBITIOUS, //暧昧拉扯
    LOVE, //热恋交往
    QUARREL, //冷战求和

    ASSISTANCE, //工作协助
    TEAMMATE, //队友
    SUPERIOR, //职场盟友
    LEADER, //上级（对方为我上级）
    SUBORDINATE //下级（对方为我的下级）
}

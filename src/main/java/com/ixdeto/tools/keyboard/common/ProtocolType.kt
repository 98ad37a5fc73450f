package com.ixdeto.tools.keyboard.common

/**
 * Declaration order sets ordinals 0 to 2; reordering changes them.
 */
enum class ProtocolType {
    PRIVACY,//隐私政策
    CUSTOMER,//用户协议
    SUBSCRIBE,//订阅服务
}

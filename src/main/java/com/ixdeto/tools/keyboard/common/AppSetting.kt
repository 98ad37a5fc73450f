package com.ixdeto.tools.keyboard.common

/**
 * Declaration order sets each ordinal, so reordering entries changes ordinal values.
 */
enum class AppSetting {
    TERMS,       //服务协议
    PRIVACY,     //隐私协议
    SUBSCRIBE,     //订阅协议
    ABOUT,       //关于我们
    DELETE,      //账号注销
    LOGOUT,      //退出登录
}

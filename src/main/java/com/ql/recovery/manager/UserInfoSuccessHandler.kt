package com.ql.recovery.manager

import com.ql.recovery.bean.UserInfo
import com.tencent.mmkv.MMKV

internal class UserInfoSuccessHandler(private val result: (UserInfo?) -> Unit) :
    (UserInfo?) -> Unit {
    override fun invoke(t: UserInfo?) {
        // Cache the fetched user info before handing it on
        MMKV.defaultMMKV().encode("user_info", t)
        // The callback runs after the write, so it can read the stored value.
        result.invoke(t)
    }
}

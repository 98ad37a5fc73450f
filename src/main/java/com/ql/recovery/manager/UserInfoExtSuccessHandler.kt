package com.ql.recovery.manager

import com.ql.recovery.bean.UserInfoExt
import com.tencent.mmkv.MMKV

internal class UserInfoExtSuccessHandler(private val result: (UserInfoExt?) -> Unit) :
    (UserInfoExt?) -> Unit {
    override fun invoke(t: UserInfoExt?) {
        // Cache the fetched extended user info before handing it on
        MMKV.defaultMMKV().encode("user_info_ext", t)
        // The callback runs after the write, so it can read the stored value.
        result.invoke(t)
    }
}

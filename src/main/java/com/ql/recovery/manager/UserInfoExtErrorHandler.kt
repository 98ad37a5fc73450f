/*
 * Reports extended user-info errors to result as null and writes nothing to the MMKV cache.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.UserInfoExt

internal class UserInfoExtErrorHandler(private val result: (UserInfoExt?) -> Unit) :
    (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        result.invoke(null)
    }
}

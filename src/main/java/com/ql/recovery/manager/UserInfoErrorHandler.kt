/*
 * Reports user-info errors as null; unlike the success handler, it caches nothing.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.UserInfo

internal class UserInfoErrorHandler(private val result: (UserInfo?) -> Unit) : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        result.invoke(null)
    }
}

/*
 * Reports any users-sets update error to result as null and drops the throwable.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.UserInfoExt

internal class UpdateUsersSetsErrorHandler(private val result: (UserInfoExt?) -> Unit) :
    (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        result.invoke(null)
    }
}

/*
 * Forwards the returned UserInfoExt to result unchanged, so null can also arrive on success.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.UserInfoExt

internal class UpdateUsersSetsSuccessHandler(private val result: (UserInfoExt?) -> Unit) :
    (UserInfoExt?) -> Unit {
    override fun invoke(t: UserInfoExt?) {
        result.invoke(t)
    }
}

/*
 * Moves the activity to the main page when the user id is nonzero and the extended user info
 * lookup returns non-null.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.runtime.State

import com.ql.recovery.manager.DataManager

internal fun redirectWhenUserReady(
    userIdDelegate: State<Int>,
    activity: GuideActivity,
) {
    if (userIdDelegate.value == 0) return

    DataManager.getUserInfoExt { userInfoExt ->
        if (userInfoExt != null) {
            activity.toMainPage()
        }
    }
}

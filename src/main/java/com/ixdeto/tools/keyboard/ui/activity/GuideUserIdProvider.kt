/*
 * Supplies the current user id from AppConstants.USER_ID, which can be null.
 */
package com.ixdeto.tools.keyboard.ui.activity

import com.ixdeto.tools.keyboard.common.AppConstants

object GuideUserIdProvider : () -> Int? {
    override fun invoke(): Int? = AppConstants.USER_ID
}

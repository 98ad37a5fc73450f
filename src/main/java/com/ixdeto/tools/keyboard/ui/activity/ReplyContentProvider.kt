/*
 * Supplier that returns the constant AppConstants.REPLY_CONTENT on every call.
 */
package com.ixdeto.tools.keyboard.ui.activity

import com.ixdeto.tools.keyboard.common.AppConstants

object ReplyContentProvider : () -> String {
    override fun invoke(): String {
        return AppConstants.REPLY_CONTENT
    }
}

/*
 * Supplies AppConstants.USER_ID, reading the current value on every call.
 */
package com.ixdeto.tools.keyboard.ui.screen

import com.ixdeto.tools.keyboard.common.AppConstants

private object UserIdSupplier :
    () -> Int? {
    override fun invoke(): Int? = AppConstants.USER_ID
}

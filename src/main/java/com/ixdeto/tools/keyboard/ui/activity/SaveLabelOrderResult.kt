/*
 * Handles the save reply. On success it asks the KeyBoardManagerActivity's viewModel to reload the
 * character list and closes host; a null host skips the close. The failure toast uses host as its
 * context.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity
import com.ql.recovery.bean.UserInfoExt
import com.ql.recovery.util.ToastUtil

// Handles the result of saving the label order.
internal class SaveLabelOrderResult(
    private val activity: KeyBoardManagerActivity,
    private val host: Activity?,
) : (UserInfoExt?) -> Unit {
    override fun invoke(data: UserInfoExt?) {
        // Non-null data means the save worked: reload the list, then close.
        if (data != null) {
            activity.viewModel.getMyCharacterList()
            host?.finish()
        } else {
            // On failure the screen stays open and only a toast is shown.
            ToastUtil.show(host, "设置失败")
        }
    }
}

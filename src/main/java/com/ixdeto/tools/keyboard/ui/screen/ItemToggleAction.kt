/*
 * Sends a selection toggle for one entry to DataManager, or opens LoginActivity when no user id is
 * set. The local state changes only after a non-null reply, so a failed request leaves the ref,
 * the state map and the entry as they were.
 */
package com.ixdeto.tools.keyboard.ui.screen

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.ql.recovery.bean.CharacterValue
import com.ql.recovery.manager.DataManager
import com.ql.recovery.util.ToastUtil
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.ui.activity.LoginActivity
import kotlin.jvm.internal.Ref

// 未登录时跳转登录页，否则向服务端切换条目的选中状态
private class ItemToggleAction(
    private val activity: Activity?,
    private val currentIsSelected: Ref.BooleanRef,
    private val item: CharacterValue,
    private val itemStates: SnapshotStateMap<Int, Boolean>
) : () -> Unit {
    override fun invoke() {
        // A user id of 0 counts as not logged in; with a null activity the tap does nothing.
        if (AppConstants.USER_ID == 0) {
            if (activity != null) {
                activity.startActivity(Intent(activity, LoginActivity::class.java))
            }
        } else {
            // The request carries 2 when the entry is currently selected and 1 when it is not,
            // with a one-element id list.
            val selectState = if (currentIsSelected.element) 2 else 1
            DataManager.updateUsersSets(selectState, listOf(item.id)) { ext ->
                if (ext == null) {
                    // A null reply shows a short toast and keeps the old selection.
                    ToastUtil.showShort(activity, "请求失败，请检查网络")
                } else {
                    // The flip happens only on success, so a selected entry becomes unselected
                    // here, and the map and entry follow it.
                    currentIsSelected.element = !currentIsSelected.element
                    itemStates[item.id] = currentIsSelected.element
                    item.selected = currentIsSelected.element
                }
            }
        }
    }
}

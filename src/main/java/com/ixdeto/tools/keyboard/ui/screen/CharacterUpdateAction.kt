/*
 * Toggles a character item's selection on the server. Logged-out users are sent to login instead.
 * Otherwise the current selection decides the update type, and the local state flips only after a
 * non-null reply.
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

internal class CharacterUpdateAction(
    private val activity: Activity?,
    private val currentIsSelected: Ref.BooleanRef,
    private val item: CharacterValue,
    private val itemStates: SnapshotStateMap<Int, Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (AppConstants.USER_ID == 0) {
            if (null != activity) {
                activity.startActivity(Intent(activity, LoginActivity::class.java))
            }
        } else {
            // A selected item sends 2 and an unselected item sends 1. For example, a selected item
            // sends 2 and becomes unselected on success.
            val updateGroupType = if (currentIsSelected.element) 2 else 1
            DataManager.updateUsersSets(
                updateGroupType,
                listOf(item.id)
            ) {
                // A null reply counts as failure. A short toast appears and the ref, map and item
                // all stay unchanged.
                if (null == it) {
                    ToastUtil.showShort(activity, "请求失败，请检查网络")
                } else {
                    // The flip reads the ref at reply time. The new value then goes to the map,
                    // which triggers recomposition, and to the item.
                    currentIsSelected.element = !currentIsSelected.element
                    itemStates[item.id] = currentIsSelected.element
                    item.selected = currentIsSelected.element
                }
            }
        }
    }
}

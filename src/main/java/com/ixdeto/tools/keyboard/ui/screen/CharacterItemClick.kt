/*
 * Handles a tap on a character item. A user with USER_ID 0 is sent to the login screen. Any other
 * user gets a dialog for the item, and the dialog's result updates the shared selection state.
 */
package com.ixdeto.tools.keyboard.ui.screen

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.ql.recovery.bean.CharacterValue
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.ui.activity.LoginActivity
import com.ixdeto.tools.keyboard.ui.dialog.CharacterDialog
import kotlin.jvm.internal.Ref

internal class CharacterItemClick(
    private val activity: Activity?,
    private val context: Activity?,
    private val item: CharacterValue,
    private val currentIsSelected: Ref.BooleanRef,
    private val itemStates: SnapshotStateMap<Int, Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (AppConstants.USER_ID == 0) {
            // If no activity is given, a logged-out tap does nothing.
            if (null != activity) {
                activity.startActivity(Intent(activity, LoginActivity::class.java))
            }
        } else if (null != context) {
            CharacterDialog(context, item) { isSelected ->
                currentIsSelected.element = isSelected
                itemStates[item.id] = currentIsSelected.element
                item.selected = currentIsSelected.element
            }.show()
        }
    }
}

/*
 * Opens a CharacterDialog for one entry and copies the selection it reports back into shared
 * state.
 */
package com.ixdeto.tools.keyboard.ui.screen

import android.app.Activity
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.ql.recovery.bean.CharacterValue
import com.ixdeto.tools.keyboard.ui.dialog.CharacterDialog
import kotlin.jvm.internal.Ref

// 点击条目时弹出详情对话框，并同步对话框返回的选中状态
private class ItemClickAction(
    private val context: Activity?,
    private val item: CharacterValue,
    private val currentIsSelected: Ref.BooleanRef,
    private val itemStates: SnapshotStateMap<Int, Boolean>
) : () -> Unit {
    override fun invoke() {
        // With a null context nothing is shown and no state changes.
        if (context != null) {
            // The callback writes the same value to the shared ref, the observable state map (so
            // the UI recomposes) and the entry itself, keeping all three equal.
            CharacterDialog(context, item) { currentIsSelected.element = it
                itemStates[item.id] = it
                item.selected = it }.show()
        }
    }
}

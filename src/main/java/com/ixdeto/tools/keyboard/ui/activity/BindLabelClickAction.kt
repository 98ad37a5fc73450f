/*
 * Handles a tap on one grid label: a repeat or a fourth choice is refused with a toast, otherwise
 * the label joins the selection, which is then reported.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ql.recovery.bean.LabelValue
import com.ql.recovery.util.ToastUtil

class BindLabelClickAction(
    private val selectIndexList: SnapshotStateList<Int>,
    private val labelList: SnapshotStateList<LabelValue>,
    private val index: Int,
    private val activity: Activity,
    private val selectedLabelList: SnapshotStateList<LabelValue>,
    private val onLabelSelected: (List<LabelValue>) -> Unit
) : () -> Unit {
    override fun invoke() {
        // selectIndexList holds label ids, not positions, and this repeat check runs before the
        // limit check.
        if (selectIndexList.contains(labelList[index].id)) {
            ToastUtil.show(activity, "已添加到列表中")
        } else if (selectIndexList.size >= 3) {
            ToastUtil.show(activity, "最多选择3个标签")
        } else {
            // Ids and labels are appended together, which keeps both lists in step.
            selectIndexList.add(labelList[index].id)
            selectedLabelList.add(labelList[index])
            onLabelSelected(selectedLabelList)
        }
    }
}

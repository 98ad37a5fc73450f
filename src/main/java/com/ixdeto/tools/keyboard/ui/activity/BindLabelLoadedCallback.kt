/*
 * Fills the shared label list from a load result: a non-empty result is appended to labelList,
 * while a null or empty one shows a failure toast and leaves the list unchanged.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ql.recovery.bean.LabelValue
import com.ql.recovery.util.ToastUtil

class BindLabelLoadedCallback(
    private val activity: Activity,
    private val labelList: SnapshotStateList<LabelValue>
) : (List<LabelValue>?) -> Unit {
    override fun invoke(labels: List<LabelValue>?) {
        if (!labels.isNullOrEmpty()) {
            labelList.addAll(labels)
        } else {
            ToastUtil.show(activity, "获取推荐特质失败")
        }
    }
}

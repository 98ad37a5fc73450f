/*
 * Handles a UIConfig result by appending its mode's setImgs to iconList, then choosing a random
 * icon and reporting its URL through onImageChanged; a null result leaves all state untouched.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ql.recovery.bean.UIConfig

class CreateSelfSceneSuccessWidgetCallback(
    private val iconList: SnapshotStateList<String>,
    private val selectIconIndex: MutableIntState,
    private val selectIconUrl: MutableState<String>,
    private val onImageChanged: (imgUrl: String) -> Unit
) :
    (UIConfig?) -> Unit {
    override fun invoke(data: UIConfig?) {
        if (data != null) {
            iconList.addAll(data.mode.setImgs)
            // The random index ranges over the whole list, including earlier entries, and throws
            // if the list is still empty.
            selectIconIndex.intValue = (0 until iconList.size).random()
            selectIconUrl.value = iconList[selectIconIndex.intValue]
            onImageChanged(selectIconUrl.value)
        }
    }
}

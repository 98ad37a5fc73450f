/*
 * On tap, marks a scene position as selected through shared int state, then passes that scene's
 * title to onSceneChanged.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.runtime.MutableIntState
import com.ql.recovery.bean.SceneValue

class SceneSelectAction(
    private val selectIndex: MutableIntState,
    private val index: Int,
    private val onSceneChanged: (String) -> Unit,
    private val item: SceneValue
) : () -> Unit {
    override fun invoke() {
        // The state is set first, so the callback runs after the selection has changed.
        selectIndex.intValue = index
        onSceneChanged(item.title)
    }
}

/*
 * Copies the love scenes from a loaded UIConfig into sceneList; a null config is ignored, and each
 * call appends rather than replaces.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ql.recovery.bean.SceneValue
import com.ql.recovery.bean.UIConfig

class SceneLoadedCallback(
    private val sceneList: SnapshotStateList<SceneValue>
) : (UIConfig?) -> Unit {
    override fun invoke(uiConfig: UIConfig?) {
        if (uiConfig == null) return
        sceneList.addAll(uiConfig.mode.scene.love)
    }
}

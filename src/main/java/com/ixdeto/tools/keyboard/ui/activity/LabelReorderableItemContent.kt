package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity
import android.view.View
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ql.recovery.bean.CharacterValue
import kotlin.jvm.internal.Ref
import sh.calvin.reorderable.ReorderableCollectionItemScope

/**
 * 可重排的组合项
 */

class LabelReorderableItemContent(
    private val item: CharacterValue,
    private val activity: Activity,
    private val view: View,
    private val items: Ref.ObjectRef<SnapshotStateList<CharacterValue>>,
    private val index: Int,
    private val callback: (List<CharacterValue>) -> Unit
) : @Composable (ReorderableCollectionItemScope, Boolean) -> Unit {
    @Composable
    override fun invoke(
        scope: ReorderableCollectionItemScope,
        isDragging: Boolean
    ) {
        // A new DraggableLabelItemContent is built on every recomposition, using the scope the reorder list
        // passes in. isDragging is not passed on, so a dragged label looks the same as a resting
        // one.
        val content = DraggableLabelItemContent(
            item= item,
            activity= activity,
            scope= scope,
            view= view,
            items= items,
            index= index,
            callback= callback
        )
        // Called through its own type: as a plain composable lambda its invoke is not found.
        Surface { content() }
    }
}

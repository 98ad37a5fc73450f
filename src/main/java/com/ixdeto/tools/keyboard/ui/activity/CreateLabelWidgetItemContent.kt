/*
 * Renders one grid cell: the item at the given index is wrapped in a ReorderableItem keyed by its
 * id. The body is then drawn by LabelReorderableItemContent, which gets the item, activity, view,
 * shared list ref, index and callback.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity
import android.view.View
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ql.recovery.bean.CharacterValue
import kotlin.jvm.internal.Ref
import sh.calvin.reorderable.ReorderableCollectionItemScope
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyGridState

// Content of one reorderable label cell in the grid.
internal class CreateLabelWidgetItemContent(
    private val items: List<CharacterValue>,
    private val state: ReorderableLazyGridState,
    private val activity: Activity,
    private val view: View,
    private val itemsRef: Ref.ObjectRef<SnapshotStateList<CharacterValue>>,
    private val callback: (List<CharacterValue>) -> Unit,
) {
    /**
     * Composable, so it must be called during composition; the grid's item content lambda is where
     * it runs.
     */
    @Composable
    fun invoke(scope: LazyGridItemScope, index: Int) {
        // Reads the list captured by the grid, so an index outside its current size throws here.
        val item = items[index]
        // The reorder state tracks this cell by item.id, which the library pairs with the lazy
        // grid's item key.
        scope.ReorderableItem(state, item.id) {
            // Runs inside the reorderable scope, which the body uses as its receiver.
            CreateLabelWidgetItemBody(
                item = item,
                activity = activity,
                view = view,
                itemsRef = itemsRef,
                index = index,
                callback = callback,
            )
        }
    }
}

// Body of one cell: the draggable label, or the add tile.
@Composable
internal fun ReorderableCollectionItemScope.CreateLabelWidgetItemBody(
    item: CharacterValue,
    activity: Activity,
    view: View,
    itemsRef: Ref.ObjectRef<SnapshotStateList<CharacterValue>>,
    index: Int,
    callback: (List<CharacterValue>) -> Unit,
) = LabelReorderableItemContent(item, activity, view, itemsRef, index, callback)(this, false)

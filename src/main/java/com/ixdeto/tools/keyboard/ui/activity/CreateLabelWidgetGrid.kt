/*
 * Fills a lazy grid with one cell for each entry of the list held in itemsRef. The cell key comes
 * from CreateLabelWidgetKey and the content type from CreateLabelWidgetContentType. Each cell's UI
 * is handed to a new CreateLabelWidgetItemContent that gets the same list, reorder state,
 * activity, view, ref and callback.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity
import android.view.View
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ql.recovery.bean.CharacterValue
import kotlin.jvm.internal.Ref
import sh.calvin.reorderable.ReorderableLazyGridState

// Fills the label grid with one reorderable cell per item.
internal class CreateLabelWidgetGrid(
    private val itemsRef: Ref.ObjectRef<SnapshotStateList<CharacterValue>>,
    private val state: ReorderableLazyGridState,
    private val activity: Activity,
    private val view: View,
    private val callback: (List<CharacterValue>) -> Unit,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // The ref is read once per call, so the count, key, content type and every cell share this
        // one list object. A later reassignment of itemsRef.element only shows up when the lambda
        // runs again.
        val items = itemsRef.element
        // A null span gives each cell the grid's default span. The content lambda's receiver is
        // the grid item scope, which is passed on as this.
        scope.items(
            count = items.size,
            key = CreateLabelWidgetKey(items),
            span = null,
            contentType = CreateLabelWidgetContentType(items),
        ) { index ->
            CreateLabelWidgetItemContent(
                items = items,
                state = state,
                activity = activity,
                view = view,
                itemsRef = itemsRef,
                callback = callback,
            ).invoke(this, index)
        }
    }
}

// Keys each cell by its item's id.
internal fun CreateLabelWidgetKey(items: List<CharacterValue>): (Int) -> Any =
    ItemsIndexedKey({ index, item -> ItemIdSelector(index, item as CharacterValue) }, items)

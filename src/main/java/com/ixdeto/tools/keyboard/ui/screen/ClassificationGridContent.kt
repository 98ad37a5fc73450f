/*
 * Fills a lazy vertical grid with one cell per entry in contentItems, keyed by the entry's id. For
 * each entry it builds a ClassificationGridItemContent from the same lists, state map, activities
 * and index, then applies it to that entry. Note that the constructor takes context before
 * activity, while the column version takes them in the other order.
 */
package com.ixdeto.tools.keyboard.ui.screen

import android.app.Activity
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.ql.recovery.bean.CharacterValue

// 网格形式的分类内容，以条目 id 作为 key
private class ClassificationGridContent(
    private val contentItems: SnapshotStateList<CharacterValue>,
    private val itemStates: SnapshotStateMap<Int, Boolean>,
    private val context: Activity?,
    private val titleItems: SnapshotStateList<String>,
    private val index: Int,
    private val activity: Activity?
) : Function1<LazyGridScope, Unit> {
    override fun invoke(lazyVerticalGrid: LazyGridScope) {
        // Unique ids are required here: a repeated id clashes in the grid's key table, while
        // stable ids keep cell state with moved entries.
        lazyVerticalGrid.itemsIndexed(
            items = contentItems,
            key = { _, item -> item.id }
        ) { _, item: CharacterValue ->
            ClassificationGridItemContent(
                contentItems, itemStates, context, titleItems, index, activity
            )(item)
        }
    }
}

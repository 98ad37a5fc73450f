/*
 * Fills a lazy column with one row per entry in contentItems, keyed by the entry's id. For each
 * entry it builds a ClassificationItemContent from the same lists, state map, activities and
 * index, then applies it to that entry. Because the class is a function of LazyListScope, it can
 * be passed wherever column content is expected.
 */
package com.ixdeto.tools.keyboard.ui.screen

import android.app.Activity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.ql.recovery.bean.CharacterValue

// 列表形式的分类内容，以条目 id 作为 key
private class ClassificationColumnContent(
    private val contentItems: SnapshotStateList<CharacterValue>,
    private val itemStates: SnapshotStateMap<Int, Boolean>,
    private val activity: Activity?,
    private val context: Activity?,
    private val titleItems: SnapshotStateList<String>,
    private val index: Int
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // Keying by id keeps each row's state with its entry when the list changes; two entries
        // sharing an id would clash, since lazy list keys must be unique.
        lazyColumn.itemsIndexed(
            items   = contentItems,
            key     = { _, item -> item.id }
        ) { _, item: CharacterValue ->
            ClassificationItemContent(contentItems, itemStates, activity, context, titleItems, index)(
                item
            )
        }
    }
}

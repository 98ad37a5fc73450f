/*
 * Replaces the contents of the list in the shared Ref with a new batch of items.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.ql.recovery.bean.CharacterValue

import kotlin.jvm.internal.Ref

internal class LabelItemsUpdater(
    private val items: Ref.ObjectRef<SnapshotStateList<CharacterValue>>,
) : (List<CharacterValue>) -> Unit {

    override fun invoke(newItems: List<CharacterValue>) {
        // Clearing first keeps repeated loads from piling up, so three loaded items leave four
        // entries, counting the trailing one.
        items.element.clear()
        items.element.addAll(newItems)
        // Trailing blank entry after the loaded labels
        items.element.add(CharacterValue(false, "", 0, "", "", "", emptyList(), 0, "", 0, 0, 0, null, false))
    }
}

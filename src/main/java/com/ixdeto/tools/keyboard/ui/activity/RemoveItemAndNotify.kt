/*
 * Removes the entry at a fixed index from the shared list, then hands that same list to the
 * callback.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.ql.recovery.bean.CharacterValue

import kotlin.jvm.internal.Ref

internal class RemoveItemAndNotify(
    private val items: Ref.ObjectRef<SnapshotStateList<CharacterValue>>,
    private val index: Int,
    private val callback: (List<CharacterValue>) -> Unit,
) : () -> Unit {

    override fun invoke() {
        // The index is fixed at construction, so removeAt throws if the list is no longer that
        // long.
        items.element.removeAt(index)
        callback(items.element)
    }
}

/*
 * Click callback that toggles the id of the character at a fixed index in or out of the selection
 * list.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.ql.recovery.bean.CharacterValue

internal class ToggleCharacterSelection(
    private val selectIndexList: SnapshotStateList<Int>,
    private val characterList: SnapshotStateList<CharacterValue>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        // The selection holds character ids, not positions; an index past the list end throws.
        if (selectIndexList.contains(characterList[index].id)) {
            selectIndexList.remove(characterList[index].id)
        } else {
            selectIndexList.add(characterList[index].id)
        }
    }
}

/*
 * Fetches characters and replaces the state list's contents with them.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.ql.recovery.bean.CharacterValue
import com.ql.recovery.manager.DataManager

internal fun loadCharacterList(characterList: SnapshotStateList<CharacterValue>) {
    DataManager.getCharacterList(null, 0) { list ->
        characterList.clear()
        // A null result leaves the list empty.
        characterList.addAll(list.orEmpty())
    }
}

/*
 * Requests the character list from the view model with an updater over the same shared Ref, so the
 * list in that Ref receives the results.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.ql.recovery.bean.CharacterValue

import kotlin.jvm.internal.Ref

internal class LabelItemsLoader(
    private val viewModel: MainViewModel,
    private val items: Ref.ObjectRef<SnapshotStateList<CharacterValue>>,
) {

    fun load() {
        viewModel.getMyCharacterList(LabelItemsUpdater(items))
    }
}

/*
 * Replaces the contents of valueList with a new ordering minus its final entry. valueList is
 * changed in place, so every holder of the same list sees the result.
 */
package com.ixdeto.tools.keyboard.ui.activity

import com.ql.recovery.bean.CharacterValue

// Copies the reordered list, dropping its last entry.
internal class LabelOrderUpdater(
    private val valueList: MutableList<CharacterValue>,
) : (List<CharacterValue>) -> Unit {
    override fun invoke(list: List<CharacterValue>) {
        valueList.clear()
        valueList.addAll(list)
        // Drops the pinned last entry. An empty list makes removeAt throw.
        valueList.removeAt(valueList.lastIndex)
    }
}

/*
 * Maps a list index to the type string of the Resource currently held there.
 */
package com.ixdeto.tools.keyboard.ui.screen

import androidx.compose.runtime.State
import com.ql.recovery.bean.Resource

private class ItemTypeSelector(
    private val items: State<List<Resource>>,
) : (Int) -> String? {
    override fun invoke(index: Int): String = items.value[index].type
}

/*
 * Returns each item's id and ignores the index it is given.
 */
package com.ixdeto.tools.keyboard.ui.activity

import com.ql.recovery.bean.CharacterValue

internal object ItemIdSelector : (Int, CharacterValue) -> Any {

    override fun invoke(index: Int, item: CharacterValue): Any = item.id
}

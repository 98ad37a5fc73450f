/*
 * Keys each character item by its id, so the index argument is ignored.
 */
package com.ixdeto.tools.keyboard.ui.screen

import com.ql.recovery.bean.CharacterValue

internal object CharacterIdKey : (Int, CharacterValue) -> Any {
    override fun invoke(index: Int, item: CharacterValue): Any {
        return item.id
    }
}

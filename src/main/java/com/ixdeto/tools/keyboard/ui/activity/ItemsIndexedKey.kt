/*
 * Turns a key function of index and item into a lookup by index alone.
 */
package com.ixdeto.tools.keyboard.ui.activity

/**
 * 索引键
 */

class ItemsIndexedKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>
) :  (Int) -> Any {
    override fun invoke(index: Int): Any {
        // An index outside items throws, as List.get does.
        return key(index, items[index])
    }
}

/*
 * Turns an index into a key by passing that index and its list item to the key function.
 */
package com.ixdeto.tools.keyboard.ui.screen

internal class CharacterItemKey<T>(
    private val key: (index: Int, item: T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}

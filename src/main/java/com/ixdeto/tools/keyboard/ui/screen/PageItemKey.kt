/*
 * Turns a grid index into a key by handing that index and its item to the key function.
 */
package com.ixdeto.tools.keyboard.ui.screen

internal class PageItemKey<T>(
    private val key: (index: Int, item: T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}

/*
 * Gives every grid item the same null content type, whatever its index.
 */
package com.ixdeto.tools.keyboard.ui.screen

internal class PageItemContentType<T>(
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val ignored = items[index]
        return null
    }
}

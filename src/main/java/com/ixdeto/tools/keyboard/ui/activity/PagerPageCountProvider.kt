/*
 * Supplies the pager's page count as the current size of list.
 */
package com.ixdeto.tools.keyboard.ui.activity

internal class PagerPageCountProvider(
    private val list: ArrayList<Int>
) : () -> Int {
    override fun invoke(): Int = list.size
}

/*
 * Wraps a PagerState as a zero-argument function that returns its current page index, read fresh
 * on each call.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

@OptIn(ExperimentalFoundationApi::class)
class CurrentPageSelector(private val pagerState: PagerState) : () -> Int {
    override fun invoke(): Int {
        return pagerState.currentPage
    }
}

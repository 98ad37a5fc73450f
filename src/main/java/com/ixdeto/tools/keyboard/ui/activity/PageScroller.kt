/*
 * Turns a coroutine scope and a PagerState into a function of a page index. Each call launches a
 * jump to that page and returns at once.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
class PageScroller(
    private val animationScope: CoroutineScope,
    private val pagerState: PagerState
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        animationScope.launch { pagerState.scrollToPage(index) }
    }
}

/*
 * Suspends until the given pager has jumped to page index 1 without animation.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

@OptIn(ExperimentalFoundationApi::class)
suspend fun scrollToPageOne(pagerState: PagerState) {
    pagerState.scrollToPage(1)
}

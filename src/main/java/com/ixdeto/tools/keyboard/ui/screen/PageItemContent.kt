/*
 * Draws one tab cell in a lazy grid of page titles and links it to a pager. The cell whose index
 * equals pageIndexState is dark with white medium-weight text. Every other cell is white with gray
 * normal-weight text. Tapping a cell stores its index, which recolours the cells on recomposition.
 * The tap also launches a coroutine that asks the pager for the page at that same index, so tab
 * positions and page positions must line up.
 */
package com.ixdeto.tools.keyboard.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixdeto.tools.keyboard.ui.components.click
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PageItemContent(
    private val items: List<String>,
    private val pageIndexState: MutableIntState,
    private val animationScope: CoroutineScope,
    private val pagerState: PagerState,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val item = items[index]
        Box(
            modifier = Modifier
                .width(72.dp)
                .height(50.dp)
                .background(
                    if (index == pageIndexState.intValue) Color(0xFF1F2021) else Color.White,
                    RoundedCornerShape(8.dp)
                )
                .click {
                    // The index is set before the scroll request, so the highlight moves at once
                    // rather than waiting for the pager.
                    pageIndexState.intValue = index
                    animationScope.launch {
                        pagerState.requestScrollToPage(index)
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = item,
                color = if (index == pageIndexState.intValue) Color.White else Color(
                    0xFF666666
                ),
                fontSize = 15.sp,
                fontWeight = if (index == pageIndexState.intValue) FontWeight.Medium else FontWeight.Normal
            )
        }
    }
}

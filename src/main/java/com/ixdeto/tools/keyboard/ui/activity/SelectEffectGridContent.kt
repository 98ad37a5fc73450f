/*
 * Builds bottom-tab cells, each a clickable column with an icon over a label.
 * SelectEffectGridContent adds one cell per selectedIcons entry to a LazyGridScope, and
 * BottomTabItem draws one cell from explicit arguments. Taps go to callbacks, and selection is
 * only read here.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.ixdeto.tools.keyboard.ui.components.click

/**
 * selectedIcons, unselectedIcons and items are indexed in parallel. The last two need at least as
 * many entries as selectedIcons, or a cell throws on reading them.
 */
@OptIn(ExperimentalFoundationApi::class)
class SelectEffectGridContent(
    private val selectedIcons: List<Int>,
    private val onChanged: (Int) -> Unit,
    private val items: List<String>,
    private val pagerState: PagerState,
    private val unselectedIcons: List<Int>,
    private val selectedItem: State<Int>
) : (LazyGridScope) -> Unit {
    override fun invoke(gridScope: LazyGridScope) {
        // The cell count follows selectedIcons.size, so an empty list adds nothing. Each click
        // lambda is remembered on onChanged and index, so tapping cell 2 calls onChanged(2) with
        // the same instance across recompositions.
        gridScope.items(
            count = this.selectedIcons.size
        ) { index ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(90.dp)
                    .click(remember(onChanged, index) {
                        { onChanged(index) }
                    }),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Bottom
            ) {
                // Fills the height left inside the fixed 90dp cell and stacks its icon against its
                // bottom edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Bottom,
                    content = {
                        if (pagerState.currentPage == index) {
                            // The icon follows the pager's current page: with currentPage 1, cell
                            // 1 shows selectedIcons[1] and every other cell shows its unselected
                            // icon.
                            Image(painterResource(id = selectedIcons[index]), "")
                        } else {
                            Image(painterResource(id = unselectedIcons[index]), "")
                        }
                        if (pagerState.currentPage != index) {
                            // Under Arrangement.Bottom, this 6dp gap lifts only the unselected
                            // icons off the label.
                            Spacer(Modifier.height(6.dp))
                        }
                    }
                )
                // The label colour follows selectedItem.value rather than the pager's page.
                Text(
                    text = items[index],
                    color = Color(if (selectedItem.value == index) 0xFFE93CC2 else 0xFF666666)
                )
                Spacer(Modifier.height(15.dp))
            }
        }
    }
}

/**
 * One tab cell: the filled or outlined icon above the label, the same cell body as
 * SelectEffectGridContent, with the selection passed in.
 */
@Composable
internal fun BottomTabItem(iconFilled: Int, iconOutlined: Int, label: String, isSelected: Boolean, onClick: () -> Unit) {
    // Same 90dp outer column as the grid cell. Here onClick goes to the click modifier
    // unremembered.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(90.dp)
            .click(onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Bottom
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Bottom
        ) {
            // One flag drives both icon and colour, so they always agree. A null description gives
            // the image no accessibility label.
            Image(painterResource(id = if (isSelected) iconFilled else iconOutlined), null)
            if (!isSelected) {
                Spacer(Modifier.height(6.dp))
            }
        }
        Text(
            text = label,
            color = Color(if (isSelected) 0xFFE93CC2 else 0xFF666666)
        )
        Spacer(Modifier.height(15.dp))
    }
}

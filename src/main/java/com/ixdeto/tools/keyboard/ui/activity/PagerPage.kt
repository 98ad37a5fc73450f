/*
 * Picks the screen for a pager page from its index, passing each screen the activity's viewModel:
 * 0 home, 1 character, 2 mine.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

import com.ixdeto.tools.keyboard.ui.screen.CharacterPage
import com.ixdeto.tools.keyboard.ui.screen.HomePage
import com.ixdeto.tools.keyboard.ui.screen.MinePage

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PagerScope.PagerPage(activity: MainActivity, page: Int) {
    // An index outside 0 to 2 matches no branch and draws nothing.
    when (page) {
        0 -> HomePage(activity.viewModel)
        1 -> CharacterPage(activity.viewModel)
        2 -> MinePage(activity.viewModel)
    }
}

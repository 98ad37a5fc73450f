/*
 * Renders one pager page as a full-width banner image. The list holds drawable resource ids, one
 * per page, so page must be a valid index into it.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

internal class BannerPagerPage(
    private val list: ArrayList<Int>
) {
    @Composable
    @OptIn(ExperimentalFoundationApi::class)
    fun invoke(pagerScope: PagerScope, page: Int) {
        val painter = painterResource(list[page])
        // Width fills the parent and height follows the fixed ratio, so a 360dp wide pager gives a
        // banner about 250.6dp tall; FillBounds stretches the image to that box without cropping.
        Image(
            painter = painter,
            contentDescription = "banner",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.4367816f),
            contentScale = ContentScale.FillBounds,
        )
    }
}

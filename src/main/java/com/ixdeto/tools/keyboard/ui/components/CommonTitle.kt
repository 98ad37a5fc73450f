/*
 * Draws a full-width title bar 50dp high. A grey back icon is pinned to the start edge and calls
 * onLeftClick when tapped. The title text is centered across the whole bar.
 */
package com.ixdeto.tools.keyboard.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixdeto.tools.keyboard.R

@Composable
fun CreateCommonTitle(
    title: String,
    color: Color? = null,
    onLeftClick: () -> Unit
) {
    // The 15dp horizontal padding applies to both children, so the icon sits 15dp from the start
    // edge. The text is centered in the padded box whatever the icon's width.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .height(50.dp),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painterResource(R.drawable.back_grey),
            contentDescription = "",
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterStart)
                .clickable(
                    onClick = { onLeftClick() }
                )
        )
        // When color is null, the text falls back to the fixed dark grey 0xFF333333.
        Text(
            title,
            modifier = Modifier.align(Alignment.Center),
            color = color ?: Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }

}

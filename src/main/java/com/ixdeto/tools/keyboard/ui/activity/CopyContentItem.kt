/*
 * Renders one row of a copyable text list, with the entry's text on the left and a copy icon on
 * the right that puts that entry on the clipboard. The row at index 2 also publishes its window
 * bounds to the activity through CopyButtonBoundsListener. A thin divider separates each row from
 * the next.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.ui.components.conditional

@Composable
fun LazyItemScope.CopyContentItem(
    list: java.util.ArrayList<String>,
    index: Int,
    activity: KeyboardTestActivity,
    clipboardManager: androidx.compose.ui.platform.ClipboardManager,
    context: android.content.Context
) {
    // The bounds reported for index 2 come from this whole 40dp row, icon included, not from the
    // icon alone.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(Color.White, RoundedCornerShape(10.dp))
            // Only the third row reports its window bounds
            .conditional(index == 2) {
                // With fewer than three entries no row matches, so copyButtonBounds keeps whatever
                // value it already held.
                Modifier.onGloballyPositioned(
                    CopyButtonBoundsListener(activity)
                )
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = list[index],
            modifier = Modifier.padding(start = 10.dp),
            fontSize = 13.sp,
            color = Color(0xFF333333),
            fontWeight = FontWeight.Medium
        )
        // Only the icon is clickable, and tapping it copies list[index], the same text shown
        // beside it.
        Image(
            painter = painterResource(id = R.drawable.test_copy),
            contentDescription = "",
            modifier = Modifier
                .padding(end = 10.dp)
                .clickable(onClick = CopyTextAction(clipboardManager, list, index, context)),
        )
    }
    // No divider follows the final row, so a four-entry list gets dividers after rows 0, 1 and 2
    // only.
    if (index != list.size - 1) {
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            1.dp,
            color = Color(0xFFF5F5F5)
        )
    }
}

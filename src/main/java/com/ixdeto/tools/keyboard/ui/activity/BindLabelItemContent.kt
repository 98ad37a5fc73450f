/*
 * Draws one cell of the label grid as a rounded pill and wires its click to BindLabelClickAction,
 * passing on the same state lists. The cell reads selectIndexList during composition, so an id
 * added on click recomposes it with a two-colour gradient and white text.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ql.recovery.bean.LabelValue

class BindLabelItemContent(
    private val selectIndexList: SnapshotStateList<Int>,
    private val labelList: SnapshotStateList<LabelValue>,
    private val activity: Activity,
    private val selectedLabelList: SnapshotStateList<LabelValue>,
    private val onLabelSelected: (List<LabelValue>) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, i: Int) {
        // Padding comes before background and clickable, so 5dp is taken from each side of the
        // 45dp height, leaving a 35dp pill whose 48dp corners round its ends fully; the outer gap
        // is neither painted nor clickable.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(45.dp)
                .padding(5.dp)
                .background(
                    Brush.linearGradient(
                        if (selectIndexList.contains(labelList[i].id)) {
                            listOf(
                                Color(0xffd90ef8), Color(0xffff797b),
                            )
                        } else {
                            listOf(
                                Color.White, Color.White,
                            )
                        }
                    ),
                    RoundedCornerShape(48.dp)
                )
                .clickable(onClick = BindLabelClickAction(
                    selectIndexList,
                    labelList,
                    i,
                    activity,
                    selectedLabelList,
                    onLabelSelected
                )),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = labelList[i].name,
                modifier = Modifier.align(Alignment.Center),
                color = if (selectIndexList.contains(labelList[i].id)) Color.White else Color.Black,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ql.recovery.bean.LabelValue

class LabelItemContent(private val labelList: List<LabelValue>, private val columnScope: ColumnScope) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        Box(
            modifier = with(columnScope) {
                Modifier
                    .height(38.dp)
                    .weight(1f)
            }
                .background(color = Color(0xFFF5F8F9), shape = RoundedCornerShape(48.dp))
                .padding(horizontal = 15.dp, vertical = 5.dp)
        ) {
            Text(
                text = labelList[index].name,
                modifier = Modifier.align(Alignment.Center),
                color = Color(0xFF000000),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

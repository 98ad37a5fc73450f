package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** 键盘测试页说明文案 */
val keyboardTestHintText: @Composable () -> Unit = {
    Text(
        text = "先复制文字粘贴，再点击语气获得回复哦~",
        color = Color(0xFF999999),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal
    )
}

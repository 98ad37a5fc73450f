package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** 自定义页：更换头像按钮文案 */
val customizeAvatarButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = "更换头像",
        color = Color.White,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal
    )
}

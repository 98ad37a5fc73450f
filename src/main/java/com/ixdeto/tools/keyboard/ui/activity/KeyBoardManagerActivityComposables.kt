package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** 键盘管理：保存按钮文案 */
val keyBoardManagerSaveButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = "保存设置",
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold
    )
}

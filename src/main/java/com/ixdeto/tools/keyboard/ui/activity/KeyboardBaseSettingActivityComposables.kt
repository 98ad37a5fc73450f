package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** 基础设置：确认按钮文案 */
val keyboardBaseSettingConfirmButtonText: @Composable RowScope.() -> Unit = {
    Text(text = "确认")
}

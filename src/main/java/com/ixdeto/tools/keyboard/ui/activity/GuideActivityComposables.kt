package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** 引导页：「下一步」按钮文案 */
val guideNextButtonText: @Composable RowScope.() -> Unit = {
    Text(text = "下一步")
}

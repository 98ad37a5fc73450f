/*
 * A BaseActivity screen whose Compose view hook sets up the status bar and then draws CreateView,
 * while its data hook does nothing.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

import com.ixdeto.tools.keyboard.ui.base.BaseActivity

class CustomizeGuideActivity : BaseActivity() {
    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        setStatusBarLight(fitSystem = false, color = null)
        // The padding supplied by the caller is forwarded unchanged.
        CreateView(paddingValues)
    }

    @Composable
    override fun InitData() {

    }
}

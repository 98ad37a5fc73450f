package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.ixdeto.tools.keyboard.ui.base.BaseActivity

class LabelCollectionActivity : BaseActivity() {
    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        CreateView(paddingValues)
    }

    /**
     * The body is empty, so nothing is loaded here for this screen.
     */
    @Composable
    override fun InitData() {
    }
}

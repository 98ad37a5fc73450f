/*
 * Shows the about screen: InitView inflates the view-binding layout and hosts its root in Compose
 * via AndroidView, then InitData sets the title and version text and makes the back icon close the
 * activity.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import com.ql.recovery.util.AppUtil
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.databinding.ActivityAboutUsBinding
import com.ixdeto.tools.keyboard.ui.base.BaseActivity

class AboutUsActivity : BaseActivity() {
    /**
     * Assigned only in InitView; InitData reads it, so calling InitData first would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityAboutUsBinding

    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        binding = ActivityAboutUsBinding.inflate(layoutInflater)
        setStatusBarLight(true,Color(0xFFF5F5F9).toArgb())
        // Only the top inset from paddingValues is applied; the bottom and sides are ignored.
        val padding = Modifier.fillMaxSize().background(Color(0xFFF5F5F5)).padding(top = paddingValues.calculateTopPadding())
        AndroidView(
            factory = { binding.root },
            modifier = padding,
            update = {}
        )
    }

    @Composable
    override fun InitData() {
        binding.includeTitle.tvName.text = getString(R.string.title_about_us)
        // The label shows the installed package's version name as returned by AppUtil.
        binding.version.text = AppUtil.getPackageVersionName(this, packageName)
        binding.includeTitle.ivBack.setOnClickListener {
            finish()
        }
    }
}

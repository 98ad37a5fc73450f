/*
 * Shows one of three agreement pages in a WebView, chosen by the int extra "index". InitView hosts
 * the binding root in a white Box with status-bar padding, and InitData installs the WebView
 * client and back button before it sets the title and loads the page. LoadWeb clears the WebView's
 * child views when it leaves composition.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import com.ixdeto.tools.keyboard.common.ProtocolType
import com.ixdeto.tools.keyboard.databinding.ActivityAgreementBinding
import com.ixdeto.tools.keyboard.ui.base.BaseActivity

class AgreementActivity : BaseActivity() {
    /**
     * Lazy, so whichever of InitView or InitData runs first inflates the layout, and both use the
     * same view tree.
     */
    internal val binding by lazy {
        ActivityAgreementBinding.inflate(layoutInflater)
    }

    /**
     * Compose state recording which agreement is shown; InitData sets it together with the title.
     */
    private var protocolType by mutableStateOf(ProtocolType.PRIVACY)

    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        setStatusBarLight(true,null)
        val modifier = Modifier.fillMaxSize().background(Color.White).statusBarsPadding()
        Box(modifier = modifier) {
            LoadWeb()
        }
    }

    @Composable
    override fun InitData() {
        // Runs before loadUrl so the custom client is in place for the first page load.
        initWebView()
        // A missing extra defaults to 1, the privacy page; any value other than 1, 2 or 3 leaves
        // the title unset and loads nothing.
        var index=intent.getIntExtra("index",1)
        when(index){
            1->{
                //用户隐私政策
                protocolType=ProtocolType.PRIVACY
                binding.title.text="隐私政策"
                binding.webview.loadUrl("https://policy.example/static/keyboardPrivacyPolicy.html")
            }
            2->{
                //用户协议
                protocolType=ProtocolType.CUSTOMER
                binding.title.text="用户协议"
                binding.webview.loadUrl("https://policy.example/static/KeyboardUserAgreement.html")
            }
            3->{
                //订阅协议
                protocolType=ProtocolType.SUBSCRIBE
                binding.title.text="订阅协议"
                // This page comes from the app's bundled assets, not the network.
                binding.webview.loadUrl("file:///android_asset/subscription.html")
            }
        }
    }

    private fun initWebView() {
        binding.webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // Returning false lets this WebView load the link itself instead of handing it to
                // another app.
                return false
            }
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    @Composable
    private fun LoadWeb() {
        DisposableEffect(Unit) {
            onDispose {
                binding.webview.removeAllViews()
            }
        }
        AndroidView(
            factory = {
                binding.root
            },
            modifier = Modifier.fillMaxSize()
        )
    }
}

/*
 * Bottom-sheet dialog that builds its view in initView, loads the starting agreement in initData
 * and positions its window in show. load needs the binding created in initView, and the two links
 * reuse load to swap the page in place.
 */
package com.ixdeto.tools.keyboard.ui.dialog

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.databinding.PopTermsBinding
import com.ixdeto.tools.keyboard.ui.base.BaseDialog

/**
 * Shows an agreement in the dialog's WebView before a payment. type follows AgreementActivity's
 * "index": 1 privacy policy, 2 user agreement, 3 subscription agreement. Continuing closes the
 * dialog, then calls onAgree.
 */
class TermsDialog(
    val activity: Activity,
    private val type: Int,
    private val onAgree: () -> Unit
) : BaseDialog(activity) {
    private lateinit var binding: PopTermsBinding

    override fun initView() {
        binding = PopTermsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(true)

        binding.doTask.setOnClickListener {
            // The dialog closes before onAgree runs, so whatever the callback opens is not covered
            // by it.
            cancel()
            onAgree.invoke()
        }
        // The two links switch the WebView between the privacy policy and the subscription terms.
        binding.privacy.setOnClickListener { load(1) }
        binding.agreement.setOnClickListener { load(3) }
    }

    override fun initData() {
        load(type)
    }

    private fun load(index: Int) {
        // Any index other than 1, 2 or 3 changes nothing and leaves the current title and page.
        when (index) {
            1 -> {
                binding.popupTitle.text = "隐私政策"
                binding.webview.loadUrl(AppConstants.TERMS_PRIVATE_POLICY)
            }
            2 -> {
                binding.popupTitle.text = "用户协议"
                binding.webview.loadUrl(AppConstants.TERMS_CUSTOMER_AGREEMENT)
            }
            3 -> {
                binding.popupTitle.text = "订阅协议"
                binding.webview.loadUrl(AppConstants.TERMS_SUB_SERVICE)
            }
        }
    }

    override fun show() {
        // The window attributes are set before super.show(), so the dialog first appears already
        // full-width at the bottom.
        window!!.decorView.setPadding(0, 0, 0, 0)
        window!!.attributes = window!!.attributes.apply {
            gravity = Gravity.BOTTOM
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Assigning flags replaces all earlier window flags with the dim flag alone. dimAmount
            // 0.5 darkens what lies behind to half.
            flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            dimAmount = 0.5f
        }
        super.show()
    }
}

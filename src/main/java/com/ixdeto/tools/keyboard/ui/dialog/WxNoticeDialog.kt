/*
 * Shows a centered notice dialog that back press and outside touches cannot dismiss. Its ok
 * button, which cancels the dialog, is the only exit.
 */
package com.ixdeto.tools.keyboard.ui.dialog

import android.app.Activity
import android.view.Gravity
import android.view.WindowManager
import com.ql.recovery.util.AppUtil
import com.ixdeto.tools.keyboard.databinding.DialogWxNoticeBinding
import com.ixdeto.tools.keyboard.ui.base.BaseDialog

class WxNoticeDialog(activity: Activity) : BaseDialog(activity) {

    private lateinit var binding: DialogWxNoticeBinding

    override fun initView() {
        binding = DialogWxNoticeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)

        binding.ok.setOnClickListener {
            cancel()
        }

    }

    /**
     * There is nothing to load; all content comes from the layout inflated in initView.
     */
    override fun initData() {

    }

    override fun show() {
        window!!.decorView.setPadding(0, 0, 0, 0)
        val w = window!!.attributes
        w.gravity = Gravity.CENTER
        // The multiply happens before the divide so integer math keeps precision, for example 1080
        // px gives 810.
        w.width = AppUtil.getScreenWidth(context) * 3 / 4
        w.height = WindowManager.LayoutParams.WRAP_CONTENT
        w.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        w.dimAmount = 0.6f
        window!!.attributes = w
        super.show()
    }

}

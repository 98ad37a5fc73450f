/*
 * Shows a cancelable notice dialog, centered at nine-tenths of the screen width over a half-dimmed
 * background, whose button only cancels it.
 */
package com.ql.recovery.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.ql.recovery.base.BaseDialog
import com.ql.recovery.core.databinding.DialogNoticeBinding
import com.ql.recovery.util.AppUtil

class NoticeDialog(activity: Activity) : BaseDialog(activity) {

    private lateinit var binding: DialogNoticeBinding

    init {
        // Constructing the dialog also shows it, because initView ends with show().
        initView()
    }

    private fun initView() {
        binding = DialogNoticeBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)
        setCancelable(true)
        binding.btnTask.setOnClickListener { cancel() }
        show()
    }

    override fun show() {
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        // Integer math: a 1080-pixel-wide screen gives 1080 * 9 / 10 = 972 pixels, and multiplying
        // before dividing keeps the remainder that dividing first would drop.
        lp.width = AppUtil.getScreenWidth(context) * 9 / 10
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Plain assignment replaces any window flags already set with dimming alone.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        lp.dimAmount = 0.5F
        window!!.attributes = lp
        // Called last so the attributes set above are in place before the dialog appears.
        super.show()
    }

}

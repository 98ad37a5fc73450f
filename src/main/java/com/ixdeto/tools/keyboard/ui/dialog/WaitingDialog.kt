/*
 * Shows a centered waiting dialog with the given title that back press cannot dismiss. The init
 * block inflates and fills it at construction, so it can be shown right away. show sizes it to
 * half the screen width before displaying it.
 */
package com.ixdeto.tools.keyboard.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.WindowManager
import com.ql.recovery.core.R
import com.ixdeto.tools.keyboard.databinding.DialogWaitingBinding
import com.ixdeto.tools.keyboard.util.AppUtil

class WaitingDialog(private val activity: Activity, private val title: String) : Dialog(activity,R.style.app_dialog) {

    private lateinit var binding: DialogWaitingBinding

    init {
        initView()
    }

    private fun initView() {
        binding = DialogWaitingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)

        binding.title.text = title
    }

    override fun show() {
        val width = AppUtil.getScreenWidth(activity)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val w = window!!.attributes
        w.gravity = Gravity.CENTER
        // Integer half of the screen width, for example 1080 px gives 540; the height follows the
        // content.
        w.width = width / 2
        w.height = WindowManager.LayoutParams.WRAP_CONTENT
        w.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        w.dimAmount = 0.5f
        window!!.attributes = w
        super.show()
    }

}

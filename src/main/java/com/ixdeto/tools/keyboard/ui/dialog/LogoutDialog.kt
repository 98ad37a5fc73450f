/*
 * Asks for logout confirmation in a centered, non-cancelable dialog: cancel only dismisses, while
 * sure dismisses and then runs callback.
 */
package com.ixdeto.tools.keyboard.ui.dialog

import android.app.Activity
import android.view.Gravity
import android.view.WindowManager
import com.ixdeto.tools.keyboard.databinding.DialogLogoutBinding
import com.ixdeto.tools.keyboard.ui.base.BaseDialog
import com.ixdeto.tools.keyboard.util.AppUtil

class LogoutDialog(private val activity: Activity, private val callback: () -> Unit) :
    BaseDialog(activity) {
    private lateinit var binding: DialogLogoutBinding

    override fun initView() {
        binding = DialogLogoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back presses and outside taps are ignored, so only the two buttons close it.
        setCancelable(false)

        binding.cancel.setOnClickListener {
            cancel()
        }

        binding.sure.setOnClickListener {
            cancel()
            callback()
        }
    }

    override fun show() {
        //获取对话框所在的窗体
        val dialogWindow = this.window
        //去除窗体内边距
        dialogWindow!!.decorView.setPadding(0, 0, 0, 0)
        val lp = dialogWindow.attributes
        lp.gravity = Gravity.CENTER
        // Multiplying before dividing keeps integer math exact, e.g. 1080 px gives 3240 / 4 = 810
        // px.
        lp.width = AppUtil.getScreenWidth(context) * 3 / 4
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        lp.dimAmount = 0.6f// 设置背景变暗程度为0.6
        dialogWindow.attributes = lp
        super.show()
    }

    override fun initData() {
    }
}

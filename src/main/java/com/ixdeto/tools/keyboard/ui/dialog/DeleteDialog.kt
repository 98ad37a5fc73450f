/*
 * Confirms account deletion in a centered, non-cancelable dialog. Confirming closes the dialog and
 * starts delete, which asks DataManager to remove the account. On success, the local user is
 * cleared through UserManager and the app's own process is killed. On failure, a toast is shown
 * instead.
 */
package com.ixdeto.tools.keyboard.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.WindowManager
import com.ql.recovery.manager.DataManager
import com.ql.recovery.util.ToastUtil
import com.ixdeto.tools.keyboard.databinding.DialogDeleteBinding
import com.ixdeto.tools.keyboard.manager.UserManager
import com.ixdeto.tools.keyboard.ui.base.BaseDialog
import com.ixdeto.tools.keyboard.util.AppUtil

class DeleteDialog(
    private val activity: Activity
) : BaseDialog(activity) {

    private lateinit var binding: DialogDeleteBinding

    override fun initView() {
        binding = DialogDeleteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)

        binding.cancel.setOnClickListener {
            cancel()
        }
        binding.sure.setOnClickListener {
            // The dialog is closed first, so it is no longer showing when the deletion callback
            // shows a toast or ends the process.
            cancel()
            delete()
        }
    }

    override fun initData() {

    }

    private fun delete() {
        DataManager.deleteUserInfo { it ->
            if (it) {
                // Clears the local user before amKillProcess ends the process named by the app's
                // own package name.
                UserManager.delete()
                AppUtil.amKillProcess(activity, activity.packageName)
            } else ToastUtil.show(activity, "删除账号失败")
        }
        // result is ignored
        DataManager.deleteUserInfoExt {

        }
    }

    @SuppressLint("VisibleForTests")
    override fun show() {
        val decorView = window!!.decorView
        decorView.setPadding(0, 0, 0, 0)
        //修改属性，设置位置、宽高和灰化
        val params = window!!.attributes
        params.gravity = Gravity.CENTER
        // AppUtil here is the keyboard package's own util class, not the com.ql.recovery one the
        // other dialogs import.
        params.width = AppUtil.getScreenWidth(context) * 3 / 4
        params.height = WindowManager.LayoutParams.WRAP_CONTENT

        //外围变暗
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        //设置外围灰化程度
        params.dimAmount = 0.6f
        window!!.attributes = params
        super.show()
    }
}

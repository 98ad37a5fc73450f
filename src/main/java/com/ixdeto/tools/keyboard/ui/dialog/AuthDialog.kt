/*
 * Shows a centered, non-cancelable consent dialog that describes the requested permissions and
 * runs the caller's callback only when the user agrees. initView picks the description text from
 * the size of the permissions array. show sizes and dims the window before handing off to the base
 * dialog.
 */
package com.ixdeto.tools.keyboard.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.ql.recovery.util.AppUtil
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.databinding.DialogAuthBinding
import com.ixdeto.tools.keyboard.ui.base.BaseDialog

class AuthDialog(
    private val activity: Activity,
    private val permissions: Array<String>,
    private var mCallback: () -> Unit,
) : BaseDialog(activity) {

    private lateinit var binding: DialogAuthBinding

    override fun initView() {
        binding = DialogAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        // Exactly two permissions get one combined description and the second line is hidden. Any
        // other count, including zero, shows both description lines.
        if (permissions.size == 2) {
            binding.tvPermission1.text = activity.getString(R.string.auth_service_content_3)
            binding.tvPermission2.visibility = View.GONE
        } else {
            binding.tvPermission1.text = activity.getString(R.string.auth_service_content_1)
            binding.tvPermission2.text = activity.getString(R.string.auth_service_content_2)
        }

        //拒绝
        binding.serviceRefuse.setOnClickListener {
            cancel()
        }
        //同意
        binding.serviceAgree.setOnClickListener {
            // The callback runs before cancel is reached. Refusing closes the dialog without
            // calling it.
            mCallback()
            cancel()
        }
    }

    override fun initData() {}

    @SuppressLint("VisibleForTests")
    override fun show() {
        val decorView = window!!.decorView
        decorView.setPadding(0, 0, 0, 0)
        val params = window!!.attributes
        params.gravity = Gravity.CENTER
        // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives 1080 *
        // 3 = 3240, then 3240 / 4 = 810 px.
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

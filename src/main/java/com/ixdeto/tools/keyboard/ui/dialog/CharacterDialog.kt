/*
 * Shows a centered detail card for one CharacterValue and lets the user add it to or remove it
 * from their keyboard set through DataManager. initData fills in the image, text and usage count,
 * then wires up the buttons. A tap sends the request, and only a non-null response flips
 * value.isSelected, notifies onSelected with the new state and redraws the button. The value
 * object is changed in place, so the caller's own reference sees the new selection.
 */
package com.ixdeto.tools.keyboard.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.ql.recovery.bean.CharacterValue
import com.ql.recovery.manager.DataManager
import com.ql.recovery.util.AppUtil
import com.ql.recovery.util.ToastUtil
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.databinding.DialogCharacterBinding
import com.ixdeto.tools.keyboard.ui.base.BaseDialog

class CharacterDialog(
    private val activity: Activity,
    private val value: CharacterValue,
    private val onSelected: (Boolean) -> Unit
) : BaseDialog(activity) {

    private val binding by lazy {
        DialogCharacterBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setCancelable(false)
        setContentView(binding.root)
    }

    override fun initData() {
        // Click listeners are attached here rather than in initView, after the button already has
        // its initial label and background.
        Glide.with(activity).load(value.img).into(binding.icon)
        binding.title.text = value.name
        binding.description.text = value.description
        binding.use.text = "${value.used}万人使用"

        updateAddOrRemoveButton()

        binding.close.setOnClickListener {
            cancel()
        }

        binding.addOrRemove.setOnClickListener {
            // 2 = remove, 1 = add
            val type = if (value.isSelected) 2 else 1
            DataManager.updateUsersSets(type, listOf(value.id)) {
                // A null result is treated as a network failure: a toast is shown, and the
                // selection, callback and button stay unchanged.
                if (null == it) {
                    ToastUtil.showShort(activity, "请求失败，请检查网络")
                    return@updateUsersSets
                }
                // Example: isSelected false sends type 1 (add). On success it becomes true,
                // onSelected(true) fires and the button switches to the grey added style.
                value.isSelected = !value.isSelected
                onSelected(value.isSelected)
                updateAddOrRemoveButton()
            }
        }
    }

    private fun updateAddOrRemoveButton(){
        if (value.isSelected) {
            binding.addOrRemove.text = "已添加"
            binding.addOrRemove.background = ResourcesCompat.getDrawable(
                activity.resources,
                R.drawable.shape_corner_grey_28,
                null
            )
        } else {
            binding.addOrRemove.text = "添加到键盘"
            binding.addOrRemove.background =
                ResourcesCompat.getDrawable(
                    activity.resources,
                    R.drawable.background_gradient_feedback,
                    null
                )
        }
    }

    @SuppressLint("VisibleForTests")
    override fun show() {
        val decorView = window!!.decorView
        // Adds 50 dp of empty space below the content inside the window.
        decorView.setPadding(0, 0, 0, AppUtil.dp2px(activity, 50F))
        val params = window!!.attributes
        params.gravity = Gravity.CENTER
        // For a 1080 px screen: 1080 * 9 = 9720, and 9720 / 10 = 972 px wide.
        params.width = AppUtil.getScreenWidth(activity) * 9 / 10
        params.height = WindowManager.LayoutParams.WRAP_CONTENT

        //外围变暗
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        //设置外围灰化程度
        params.dimAmount = 0.6f
        window!!.attributes = params
        super.show()
    }
}

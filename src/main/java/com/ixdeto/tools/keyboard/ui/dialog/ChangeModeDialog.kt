/*
 * Presents a bottom-anchored, full-width sheet for choosing between the LOVE and WORK keyboard
 * modes, and reports the choice only when the user saves. initData copies the incoming mode into
 * keyMode and highlights it. Each mode tap updates keyMode and swaps the two icons. Save passes
 * keyMode to onChanged and closes, while close discards the pending choice.
 */
package com.ixdeto.tools.keyboard.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.WindowManager
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.common.KeyMode
import com.ixdeto.tools.keyboard.databinding.DialogChangeModeBinding
import com.ixdeto.tools.keyboard.ui.base.BaseDialog

class ChangeModeDialog(
    activity: Activity,
    private val mode: KeyMode,
    private val onChanged: (KeyMode) -> Unit
) : BaseDialog(activity) {

    private val binding by lazy {
        DialogChangeModeBinding.inflate(layoutInflater)
    }

    /**
     * Pending selection. It is null until initData runs and differs from mode only after a tap.
     */
    private var keyMode: KeyMode? = null

    override fun initView() {
        setCancelable(false)
        setContentView(binding.root)

        binding.close.setOnClickListener {
            cancel()
        }
        binding.save.setOnClickListener {
            saveChanged()
        }

        binding.modeLove.setOnClickListener {
            changeMode(KeyMode.LOVE)
        }
        binding.modeWork.setOnClickListener {
            changeMode(KeyMode.WORK)
        }
    }

    override fun initData() {
        keyMode = mode
        selectMode(mode)
    }

    private fun saveChanged(){
        // The non-null assertion throws if initData has not set keyMode before save is tapped.
        onChanged(keyMode!!)
        cancel()
    }

    /**
     * Only LOVE and WORK change the icons, each setting its own selected drawable and the other's
     * plain one. Any other KeyMode leaves both icons untouched.
     */
    private fun selectMode(mode:KeyMode){
        when(mode){
            KeyMode.LOVE -> {
                binding.modeLove.setImageResource(R.drawable.mode_love_select)
                binding.modeWork.setImageResource(R.drawable.mode_work)
            }

            KeyMode.WORK -> {
                binding.modeLove.setImageResource(R.drawable.mode_love)
                binding.modeWork.setImageResource(R.drawable.mode_work_select)
            }

            else ->{}
        }
    }

    private fun changeMode(mode:KeyMode) {
        // keyMode is stored before the check, so even a value with no icon case would still be
        // passed to onChanged on save.
        keyMode = mode
        when (mode) {
            KeyMode.LOVE -> {
                selectMode(mode)
            }

            KeyMode.WORK -> {
                selectMode(mode)
            }

            else -> {}
        }
    }

    @SuppressLint("VisibleForTests")
    override fun show() {
        val decorView = window!!.decorView
        decorView.setPadding(0, 0, 0, 0)
        val params = window!!.attributes
        params.gravity = Gravity.BOTTOM
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        //外围变暗
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        //设置外围灰化程度
        params.dimAmount = 0.6f
        window!!.attributes = params
        super.show()
    }
}

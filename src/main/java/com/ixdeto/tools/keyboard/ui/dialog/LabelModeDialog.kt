/*
 * Lets the user pick KeyMode.LOVE or KeyMode.WORK from a bottom-docked dialog and passes the pick
 * to onChanged on save. The given mode, or LOVE when it is null, is selected first. Each tap goes
 * through selectMode, which stores the pick in keyMode and restyles both options. Cancel only
 * dismisses; save dismisses and then reports keyMode.
 */
package com.ixdeto.tools.keyboard.ui.dialog

import android.app.Activity
import android.graphics.Typeface
import android.view.Gravity
import android.view.WindowManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.res.ResourcesCompat
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.common.KeyMode
import com.ixdeto.tools.keyboard.databinding.DialogCollectionModeBinding
import com.ixdeto.tools.keyboard.ui.base.BaseDialog

class LabelModeDialog(
    private val activity: Activity, private val mode: KeyMode?,
    private val onChanged: (KeyMode) -> Unit
) : BaseDialog(activity) {
    /**
     * Inflated on first access, in initView's setContentView; later uses share this binding.
     */
    private val binding by lazy {
        DialogCollectionModeBinding.inflate(layoutInflater)
    }

    /**
     * The pick that save reports; it stays null only until selectMode first runs.
     */
    private var keyMode: KeyMode? = null

    override fun initView() {
        setCancelable(false)
        setContentView(binding.root)
    }

    override fun initData() {
        selectMode(mode ?: KeyMode.LOVE)

        binding.modeLove.setOnClickListener {
            selectMode(KeyMode.LOVE)
        }

        binding.modeWork.setOnClickListener {
            selectMode(KeyMode.WORK)
        }

        binding.cancel.setOnClickListener {
            this.cancel()
        }

        binding.save.setOnClickListener {
            this.cancel()
            if (keyMode != null) {
                onChanged(keyMode!!)
            }
        }
    }

    private fun selectMode(mode: KeyMode) {
        keyMode = mode
        // The picked option gets black bold text on the background_grey color drawable, and the
        // other gets 0xFF666666 regular text with no background. These are Compose colors,
        // converted to ARGB ints for the View API. Any other KeyMode is stored but leaves the
        // styling as it was.
        when (mode) {
            KeyMode.LOVE -> {
                binding.modeLove.setTextColor(Color.Black.toArgb())
                binding.modeWork.setTextColor(Color(0xFF666666).toArgb())
                binding.modeLove.background = ResourcesCompat.getDrawable(
                    activity.resources,
                    R.color.background_grey,
                    null
                )
                binding.modeWork.background = null
                binding.modeLove.setTypeface(Typeface.DEFAULT_BOLD)
                binding.modeWork.setTypeface(Typeface.DEFAULT)
            }

            KeyMode.WORK -> {
                binding.modeLove.setTextColor(Color(0xFF666666).toArgb())
                binding.modeWork.setTextColor(Color.Black.toArgb())
                binding.modeWork.background = ResourcesCompat.getDrawable(
                    activity.resources,
                    R.color.background_grey,
                    null
                )
                binding.modeLove.background = null
                binding.modeWork.setTypeface(Typeface.DEFAULT_BOLD)
                binding.modeLove.setTypeface(Typeface.DEFAULT)
            }

            else -> {

            }
        }
    }


    override fun show() {
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        // Docked to the bottom at full width, with content height. Assigning flags replaces the
        // whole flag set with dim-behind alone.
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        lp.dimAmount = 0.6f
        window!!.attributes = lp
        super.show()
    }
}

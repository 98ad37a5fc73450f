/*
 * Builds a three-wheel date picker whose range runs from just after the epoch up to the moment of
 * creation, and reports each selected time in milliseconds to onChanged. The wheels are bound to
 * one DateTimeController, which then applies the limits.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import com.loper7.date_time_picker.DateTimePicker
import com.loper7.date_time_picker.controller.DateTimeController
import com.ixdeto.tools.keyboard.R

class GuideTimeWheelFactory(private val onChanged: (Long) -> Unit) : (Context) -> DateTimePicker {
    override fun invoke(context: Context): DateTimePicker {
        val picker = DateTimePicker(context)
        picker.setLayout(R.layout.dt_layout_date_picker)
        picker.setDisplayType(intArrayOf(0, 1, 2))
        // Turns off wrap-around on wheel 0 only, so it stops at the range ends.
        picker.setWrapSelectorWheel(mutableListOf(0), false)
        picker.setThemeColor(Color.Black.toArgb())
        val controller = DateTimeController()
        controller.bindPicker(0, picker.getPicker(0))
            .bindPicker(1, picker.getPicker(1))
            .bindPicker(2, picker.getPicker(2))
        picker.bindController(controller)
        // 2 × 60 × 60 × 1000 = 7,200,000 ms, which is two hours after the Unix epoch.
        controller.setMinMillisecond(2 * 60 * 60 * 1000L)
        controller.setMaxMillisecond(System.currentTimeMillis())
        picker.setOnDateTimeChangedListener{
            onChanged(it)
        }
        return picker
    }
}

/*
 * Builds a StepIndicator view for a Compose host, styled with fixed colors and height, showing the
 * step read from state at creation.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp

import com.ixdeto.tools.keyboard.common.Step
import com.ixdeto.tools.keyboard.ui.self.StepIndicator

internal class StepIndicatorFactory(
    private val stepDelegate: MutableState<Step>,
) : (Context) -> StepIndicator {
    override fun invoke(context: Context) =
        StepIndicator(context).apply {
            // Any step other than TWO or THREE shows as 1.
            val step = when (stepDelegate.value) {
                Step.TWO -> 2
                Step.THREE -> 3
                else -> 1
            }
            // Converts 20 dp to pixels; at density 2.0 the height is 40 px.
            setIndicatorHeight(20.dp.value * context.resources.displayMetrics.density)
            setFillColor(Color(0xFF333333).toArgb())
            setIndicatorBackgroundColor(Color(0xFFEEEEEE).toArgb())
            setCurrentStep(step)
        }
}

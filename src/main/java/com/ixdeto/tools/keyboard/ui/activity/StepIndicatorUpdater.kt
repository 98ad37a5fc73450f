/*
 * Pushes the current step from state onto an existing StepIndicator, using the same mapping as the
 * factory so the view stays in sync on updates.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.runtime.MutableState

import com.ixdeto.tools.keyboard.common.Step
import com.ixdeto.tools.keyboard.ui.self.StepIndicator

internal class StepIndicatorUpdater(
    private val stepDelegate: MutableState<Step>,
) : (StepIndicator) -> Unit {
    override fun invoke(view: StepIndicator) {
        view.setCurrentStep(
            when (stepDelegate.value) {
                Step.TWO -> 2
                Step.THREE -> 3
                else -> 1
            },
        )
    }
}

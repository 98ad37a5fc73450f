/*
 * Wraps a view as a no-argument function that performs gesture-end haptic feedback on that view
 * through ViewCompat when invoked.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.view.View

import androidx.core.view.HapticFeedbackConstantsCompat
import androidx.core.view.ViewCompat

internal class HapticActionFeedback(
    private val view: View,
) : () -> Unit {

    override fun invoke() {
        // Haptic feedback constant 13
        ViewCompat.performHapticFeedback(view, HapticFeedbackConstantsCompat.GESTURE_END)
    }
}

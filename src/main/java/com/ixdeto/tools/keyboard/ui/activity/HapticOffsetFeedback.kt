/*
 * Wraps a view as a function of an Offset that performs gesture-start haptic feedback on that view
 * through ViewCompat.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.view.View

import androidx.compose.ui.geometry.Offset
import androidx.core.view.HapticFeedbackConstantsCompat
import androidx.core.view.ViewCompat

internal class HapticOffsetFeedback(
    private val view: View,
) : (Offset) -> Unit {

    /**
     * The offset is unused, so every call gives the same feedback.
     */
    override fun invoke(ignored: Offset) {
        // Haptic feedback constant 12
        ViewCompat.performHapticFeedback(view, HapticFeedbackConstantsCompat.GESTURE_START)
    }
}

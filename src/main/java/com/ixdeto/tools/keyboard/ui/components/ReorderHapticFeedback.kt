package com.ixdeto.tools.keyboard.ui.components

import androidx.compose.runtime.Immutable

/**
 * A utility class for emitting haptic feedback.
 */
@Immutable
open class ReorderHapticFeedback {
    /**
     * Perform haptic feedback
     */
    open fun performHapticFeedback(type: ReorderHapticFeedbackType) = Unit
}

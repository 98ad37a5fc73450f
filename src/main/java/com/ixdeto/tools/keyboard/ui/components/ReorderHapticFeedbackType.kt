package com.ixdeto.tools.keyboard.ui.components

/**
 * A haptic feedback type that can be passed to [ReorderHapticFeedback] to emit haptic feedback.
 */
enum class ReorderHapticFeedbackType {
    /**
     * One value per reorder stage, passed to performHapticFeedback.
     */
    START, MOVE, END
}

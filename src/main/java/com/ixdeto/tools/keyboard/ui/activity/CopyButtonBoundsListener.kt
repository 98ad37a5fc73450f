/*
 * Stores the window-relative rectangle of whatever element it is attached to into the activity's
 * copyButtonBounds state, each time that element is positioned.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.ui.layout.boundsInWindow

class CopyButtonBoundsListener(
    private val activity: KeyboardTestActivity
) : (androidx.compose.ui.layout.LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: androidx.compose.ui.layout.LayoutCoordinates) {
        activity.copyButtonBounds.value = coordinates.boundsInWindow()
    }
}

/*
 * Produces a modifier that attaches CopyButtonBoundsListener, so the decorated element's window
 * bounds are written into the activity on every global positioning pass.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned

class CopyButtonModifier(
    private val activity: KeyboardTestActivity
) : (androidx.compose.ui.Modifier) -> androidx.compose.ui.Modifier {
    override fun invoke(modifier: androidx.compose.ui.Modifier): androidx.compose.ui.Modifier {
        return Modifier.onGloballyPositioned(CopyButtonBoundsListener(activity))
    }
}

/*
 * Wraps an optional Activity as a plain () -> Unit, so finishing it can be handed to anything that
 * takes a no-argument callback.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity

// Closes the screen.
internal class FinishScreenAction(
    private val activity: Activity?,
) : () -> Unit {
    override fun invoke() {
        // Does nothing when no activity is attached.
        activity?.finish()
    }
}

package com.ixdeto.tools.keyboard.ui.activity

class FinishActivityAction(
    private val activity: android.app.Activity?
) : () -> Unit {
    override fun invoke() {
        // If no activity was supplied (null), this does nothing.
        activity?.finish()
    }
}

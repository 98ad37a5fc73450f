/*
 * Switches the shared selfMode flag on; this class never turns it off.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.runtime.MutableState

class SelfModeEnableAction(
    private val selfMode: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        selfMode.value = true
    }
}

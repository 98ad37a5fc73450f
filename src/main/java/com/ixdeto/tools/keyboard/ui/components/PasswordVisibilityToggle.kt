/*
 * A no-argument callback that flips the shared visibility state on each call.
 */
package com.ixdeto.tools.keyboard.ui.components

import androidx.compose.runtime.MutableState

internal class PasswordVisibilityToggle(
    private val passwordVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        passwordVisible.value = !passwordVisible.value
    }
}

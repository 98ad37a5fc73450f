/*
 * Checkbox callback that only writes the new checked state into the shared MutableState.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.runtime.MutableState

internal class GreetingCheckedChangeAction(
    private val isChecked: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(newState: Boolean) {
        isChecked.value = newState
    }
}

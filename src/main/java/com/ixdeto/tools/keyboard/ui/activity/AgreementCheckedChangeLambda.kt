/*
 * Checkbox callback that stores the new checked state in shared Compose state, then forwards it to
 * onChecked.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.runtime.MutableState

internal class AgreementCheckedChangeLambda(
    private val isChecked: MutableState<Boolean>,
    private val onChecked: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(newState: Boolean) {
        isChecked.value = newState
        onChecked(newState)
    }
}

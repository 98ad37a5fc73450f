/*
 * Adapts a Compose MutableState<String> into a (String) -> Unit callback, for example as a text
 * field's change handler.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.runtime.MutableState

class TextStateUpdater(
    private val textState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(text: String) {
        // Replaces the whole text, and Compose readers of this state recompose.
        textState.value = text
    }
}

/*
 * Modifier helpers: one appends a modifier block only when a condition holds, the other adds click
 * handling without a press indication.
 */
package com.ixdeto.tools.keyboard.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

fun Modifier.conditional(
    condition: Boolean,
    modifier: Modifier.() -> Modifier
): Modifier {
    return if (condition) {
        // The block is built on a fresh Modifier, so its result is chained after this one.
        then(modifier(Modifier))
    } else {
        return this
    }
}

@Composable
fun Modifier.click(onClick: () -> Unit): Modifier {
    val interactionSource = remember { MutableInteractionSource() }
    // A null indication shows no visual press feedback, and the remembered lambda is recreated
    // only when onClick changes.
    return clickable(interactionSource, null, onClick = remember(onClick) { { onClick() } })
}

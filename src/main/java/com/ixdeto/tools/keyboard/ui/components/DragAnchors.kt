/*
 * Five named positions, declared in order from start to end.
 */
package com.ixdeto.tools.keyboard.ui.components

enum class DragAnchors {
    Start,
    StartFill,
    Center,
    End,
    EndFill,
}

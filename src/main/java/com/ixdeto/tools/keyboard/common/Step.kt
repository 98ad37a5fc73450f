/*
 * Four step markers, ONE through FOUR, with no attached data.
 */
package com.ixdeto.tools.keyboard.common

enum class Step {
    ONE,
    TWO,
    THREE,
    FOUR,
}

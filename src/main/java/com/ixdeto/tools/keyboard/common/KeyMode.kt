/*
 * Chooses love or work mode; LOVE is the default that logout restores.
 */
package com.ixdeto.tools.keyboard.common

enum class KeyMode {
    LOVE,WORK
}

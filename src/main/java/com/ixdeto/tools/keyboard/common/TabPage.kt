/*
 * Names the three tabs: Home, Explore and Mine.
 */
package com.ixdeto.tools.keyboard.common

enum class TabPage {
    Home,
    Explore,
    Mine
}

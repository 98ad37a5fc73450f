/*
 * Object whose invoke does nothing, usable as a no-op click handler.
 */
package com.ixdeto.tools.keyboard.ui.components

object CommonButtonClick : () -> Unit {
    override fun invoke() {

    }

}

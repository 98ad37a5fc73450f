/*
 * An input-method service whose onEvent answers false for every event, null included, so each
 * stays unhandled.
 */
package com.ixdeto.tools.keyboard.ui.service

import android.inputmethodservice.InputMethodService

/**
 * Base input-method service of the keyboard. onEvent is the hook for key events a subclass
 * handles itself; here no event is consumed.
 */
open class OpenWnn : InputMethodService() {

    open fun onEvent(ev: OpenWnnEvent?): Boolean = false
}

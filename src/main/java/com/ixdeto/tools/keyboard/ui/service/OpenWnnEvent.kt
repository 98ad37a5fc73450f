package com.ixdeto.tools.keyboard.ui.service

/**
 * An event passed to OpenWnn.onEvent.
 */
class OpenWnnEvent

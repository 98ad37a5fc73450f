/*
 * A no-argument callback that clears text by reporting an empty string.
 */
package com.ixdeto.tools.keyboard.ui.components

/**
 * 清除文本的函数
 */
internal class ClearTextAction(
    private val onTextChanged: (String) -> Unit
) : () -> Unit {
    override fun invoke() = onTextChanged("")
}

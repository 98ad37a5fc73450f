/*
 * A () -> Unit object, so passing it as a click handler makes a tap do nothing.
 */
package com.ixdeto.tools.keyboard.ui.components

/**
 * 渐变按钮的默认点击事件
 */
object GradientButtonClick : () -> Unit {
    override fun invoke() {

    }

}

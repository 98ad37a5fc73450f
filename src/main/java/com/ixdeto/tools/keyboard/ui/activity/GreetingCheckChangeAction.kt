/*
 * Copies each agreement-checkbox change into the shared MutableState, so any Compose code reading
 * that state recomposes with the new value.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.runtime.MutableState

/**
 * 协议勾选状态变化处理
 *
 * 用于统一处理协议勾选框的勾选状态变化。
 */
internal class GreetingCheckChangeAction(
    private val isChecked: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        isChecked.value = checked
    }
}

/*
 * Stores each agreement-checkbox change in shared state and then forwards it to onChecked. Because
 * the write comes first, onChecked already sees the new isChecked value.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.runtime.MutableState

/**
 * 协议勾选框变化监听器
 *
 * 封装协议勾选框的变化逻辑。
 */
internal class GuidePayAgreementCheckListener(
    private val isChecked: MutableState<Boolean>,
    private val onChecked: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // 更新协议勾选状态
        isChecked.value = checked
        // 回调通知勾选状态变化
        onChecked(checked)
    }
}

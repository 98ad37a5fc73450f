/*
 * Click handler that copies the entry at index to the clipboard and then shows a toast. The list
 * is read only when the handler runs, so that position must still exist at that point.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.ui.text.AnnotatedString
import com.ql.recovery.util.ToastUtil

class CopyTextAction(
    private val clipboardManager: androidx.compose.ui.platform.ClipboardManager,
    private val list: java.util.ArrayList<String>,
    private val index: Int,
    private val context: android.content.Context
) : () -> Unit {
    override fun invoke() {
        clipboardManager.setText(AnnotatedString(list[index]))
        ToastUtil.show(context, "复制成功")
    }
}

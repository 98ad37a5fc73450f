/*
 * Fills a lazy list with one CopyContentItem per entry, passing each item its position so it can
 * read its own text and pick its divider and bounds reporting.
 */
package com.ixdeto.tools.keyboard.ui.activity

class CopyContentItems(
    private val list: java.util.ArrayList<String>,
    private val activity: KeyboardTestActivity,
    private val clipboardManager: androidx.compose.ui.platform.ClipboardManager,
    private val context: android.content.Context
) : (androidx.compose.foundation.lazy.LazyListScope) -> Unit {
    override fun invoke(lazyListScope: androidx.compose.foundation.lazy.LazyListScope) {
        lazyListScope.items(list.size) { index ->
            CopyContentItem(list, index, activity, clipboardManager, context)
        }
    }
}

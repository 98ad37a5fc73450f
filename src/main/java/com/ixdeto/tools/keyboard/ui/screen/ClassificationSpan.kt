/*
 * Wraps a span function that expects the entry, giving the index-only form a lazy grid asks for.
 */
package com.ixdeto.tools.keyboard.ui.screen

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.ql.recovery.bean.CharacterValue

// 将按条目计算的跨度转换为按索引计算
private class ClassificationSpan(
    private val span: (LazyGridItemSpanScope, Int, CharacterValue) -> GridItemSpan,
    private val items: List<CharacterValue>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The index must lie within items, so items[3] is read for index 3; an index past the end
     * throws.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, index, items[index])
}

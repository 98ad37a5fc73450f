package com.ixdeto.tools.keyboard.ui.activity

import android.view.View
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.view.HapticFeedbackConstantsCompat
import androidx.core.view.ViewCompat
import com.ql.recovery.bean.CharacterValue
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// Moves a dragged label; the last cell is never moved.
internal class CreateLabelWidgetReorder(
    private val itemsRef: Ref.ObjectRef<SnapshotStateList<CharacterValue>>,
    private val callback: (List<CharacterValue>) -> Unit,
    private val view: View,
) {
    suspend operator fun invoke(scope: CoroutineScope, from: LazyGridItemInfo, to: LazyGridItemInfo) {
        val items = itemsRef.element
        // The last item is pinned: a drag that starts or ends on it changes nothing.
        if (from.index != items.size - 1 && to.index != items.size - 1) {
            // Remove, then insert at the target: moving 0 to 2 in [a,b,c,d] gives [b,c,a,d].
            items.add(to.index, items.removeAt(from.index))
            itemsRef.element = items
            // The callback gets the live list after the move, last item included.
            callback(items)
            // The tick plays only when a move happened.
            ViewCompat.performHapticFeedback(view, HapticFeedbackConstantsCompat.SEGMENT_FREQUENT_TICK)
        }
    }
}

package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity
import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ql.recovery.bean.CharacterValue
import com.ixdeto.tools.keyboard.R
import kotlin.jvm.internal.Ref
import sh.calvin.reorderable.ReorderableCollectionItemScope

// ================================================
// 单个标签项
// ================================================
/**
 * 单个标签项
 */
class LabelItemContent(
    private val item: CharacterValue,
    private val activity: Activity,
    private val scope: ReorderableCollectionItemScope,
    private val view: View,
    private val items: Ref.ObjectRef<SnapshotStateList<CharacterValue>>,
    private val index: Int,
    private val callback: (List<CharacterValue>) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // An id of 0 marks the add entry. It gets no drag handle and no delete icon, so it can't
        // be moved or removed from here.
        if (item.id == 0) {
            // ========== 添加按钮项 ==========
            Box(modifier = Modifier
                .background(Color.White)
                .clickable { activity.runOnUiThread { } }) {
                // Height, padding and background match the normal labels, so the add tile lines up
                // in the grid.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(43.dp)
                        .padding(top = 5.dp, end = 5.dp)
                        .background(Color(0xFFF5F8F9), RoundedCornerShape(13.dp))
                ) {
                    Image(
                        painter = painterResource(R.drawable.item_add_more),
                        contentDescription = "",
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            }
        } else {
            // ========== 普通标签项 ==========
            Box( modifier = Modifier.background(Color.White)) {
                Box(
                    modifier = with(scope) {
                        // The drag handle is only reachable inside the reorder scope.
                        // Long-pressing anywhere on this inner box starts a drag. The delete icon
                        // is a sibling outside this box, so tapping it never starts a drag.
                        Modifier
                            .fillMaxWidth()
                            .height(43.dp)
                            .padding(top = 5.dp, end = 5.dp)
                            .background(Color(0xFFF5F8F9), RoundedCornerShape(13.dp))
                            .longPressDraggableHandle(
                                onDragStarted = { // 开始拖动时震动
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        // From API 30 onward the drag-specific constant is used
                                        // and the user's haptic settings are respected.
                                        view.performHapticFeedback(HapticFeedbackConstants.DRAG_START)
                                    } else {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            // On API 26 to 29 a keyboard tap stands in for the
                                            // drag cue. The flags make it play even when haptics
                                            // are turned off globally or for this view. Below API
                                            // 26 no feedback plays.
                                            view.performHapticFeedback(
                                                HapticFeedbackConstants.KEYBOARD_TAP,
                                                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING or HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                                            )
                                        }
                                    }
                                },
                                onDragStopped = { // 停止拖动时震动
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        view.performHapticFeedback(HapticFeedbackConstants.GESTURE_THRESHOLD_ACTIVATE)
                                    } else {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            view.performHapticFeedback(
                                                HapticFeedbackConstants.KEYBOARD_TAP,
                                                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING or HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                                            )
                                        }
                                    }
                                }
                            )
                    }
                ) {

                    if (item.id == 0) {
                        // 添加更多
                        Image(
                            painter = painterResource(R.drawable.item_add_more),
                            contentDescription = "",
                            modifier = Modifier.align(Alignment.Center)
                        )
                    } else {// 不是更多
                        Text(
                            text = item.name,
                            modifier = Modifier.align(Alignment.Center),
                            color = Color.Black,
                            fontSize = 13.sp,
                            fontWeight = FontWeight(500)
                        )
                    }
                }
                // The 5dp top and end padding on the label box leaves a corner for this icon to
                // sit over.
                if (item.id != 0) {
                    // 删除按钮
                    Image(
                        painter = painterResource(R.drawable.item_delete),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .clickable { // 点击时删除
                                // The index is fixed when this item is built, so the list must not
                                // have shifted since then. An index past the end throws
                                // IndexOutOfBoundsException.
                                items.element.removeAt(index)
                                // The callback gets the same list instance that was just changed,
                                // not a copy.
                                callback(items.element)
                            }
                    )
                }
            }
        }
    }
}

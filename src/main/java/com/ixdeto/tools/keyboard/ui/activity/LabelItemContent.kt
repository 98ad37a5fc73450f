/*
 * Renders label chips in Compose. LabelItemContent is called inside a lazy list item and draws a
 * rounded pill showing labelList[index].name, sized by weight within the column it was given.
 * DraggableLabelItemContent is itself a composable lambda for one entry of a reorderable
 * collection. An entry with id 0 becomes an add tile that runs FinishAndNotify when tapped. Any
 * other entry becomes a name tile that starts dragging on long press, plus a corner delete icon
 * whose tap passes the shared list reference, the index and the callback to RemoveItemAndNotify.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ql.recovery.bean.LabelValue
import android.app.Activity
import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.res.painterResource
import com.ql.recovery.bean.CharacterValue
import com.ixdeto.tools.keyboard.R
import kotlin.jvm.internal.Ref
import sh.calvin.reorderable.ReorderableCollectionItemScope

/**
 * columnScope must be the scope of the Column that lays these pills out, because the weight
 * modifier below exists only on ColumnScope.
 */
class LabelItemContent(private val labelList: List<LabelValue>, private val columnScope: ColumnScope) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        Box(
            modifier = with(columnScope) {
                Modifier
                    .height(38.dp)
                    .weight(1f)
            }
                .background(color = Color(0xFFF5F8F9), shape = RoundedCornerShape(48.dp))
                .padding(horizontal = 15.dp, vertical = 5.dp)
        ) {
            Text(
                text = labelList[index].name,
                modifier = Modifier.align(Alignment.Center),
                color = Color(0xFF000000),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

// ================================================
// 单个标签项
// ================================================
/**
 * 单个标签项
 */
class DraggableLabelItemContent(
    private val item: CharacterValue,
    private val activity: Activity,
    private val scope: ReorderableCollectionItemScope,
    private val view: View,
    private val items: Ref.ObjectRef<SnapshotStateList<CharacterValue>>,
    private val index: Int,
    private val callback: (List<CharacterValue>) -> Unit,
) : @Composable () -> Unit {

    /**
     * The index is fixed when this object is built and is handed unchanged to the delete handler.
     * The id test runs on each composition, so the tile shown always follows the current item.id.
     */
    @Composable
    override fun invoke() {
        // An id of 0 marks the add entry. It gets no drag handle and no delete icon, so it can't
        // be moved or removed from here; tapping it closes this screen on the persona market.
        if (item.id == 0) {
            // ========== 添加按钮项 ==========
            Box(modifier = Modifier
                .background(Color.White)
                .clickable(onClick = FinishAndNotify(activity))) {
                // This tile has the same size, padding and shape as a normal tile so the add entry
                // matches its neighbours, but it has no drag handle.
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
                // longPressDraggableHandle is a member of ReorderableCollectionItemScope, so the
                // chain is built inside with(scope) and the whole tile acts as the handle.
                Box(
                    modifier = with(scope) {
                        Modifier
                            .fillMaxWidth()
                            .height(43.dp)
                            .padding(top = 5.dp, end = 5.dp)
                            .background(Color(0xFFF5F8F9), RoundedCornerShape(13.dp))
                            .longPressDraggableHandle(
                                // 开始拖动、停止拖动时震动
                                onDragStarted = HapticOffsetFeedback(view),
                                onDragStopped = HapticActionFeedback(view)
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
                        // FontWeight(500) is the same weight as FontWeight.Medium in
                        // LabelItemContent, here at 13.sp.
                        Text(
                            text = item.name,
                            modifier = Modifier.align(Alignment.Center),
                            color = Color.Black,
                            fontSize = 13.sp,
                            fontWeight = FontWeight(500)
                        )
                    }
                }
                // The icon is drawn after the tile in the outer Box, so it sits above the tile at
                // the top-end corner, over the 5.dp gap that the tile's padding leaves.
                if (item.id != 0) {
                    // 删除按钮
                    Image(
                        painter = painterResource(R.drawable.item_delete),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            // 点击时删除
                            .clickable(onClick = RemoveItemAndNotify(items, index, callback))
                    )
                }
            }
        }
    }
}

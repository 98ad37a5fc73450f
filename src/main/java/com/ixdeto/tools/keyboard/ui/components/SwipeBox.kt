/*
 * Lays out a content row that can be dragged sideways to reveal fixed-width action slots on either
 * side, plus an optional fill action that follows the content further out. One
 * AnchoredDraggableState holds the drag offset in pixels. The content and every slot read that one
 * offset in their offset lambdas, so they move together. The anchors are rebuilt from the content
 * size that onSizeChanged measures. A SwipeBoxControl can drive the same state, each callback
 * animating to one of the DragAnchors.
 */
package com.ixdeto.tools.keyboard.ui.components

import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Positive offsets move the content toward the end and reveal the start slots; negative offsets
 * reveal the end slots.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SwipeBox(
    actionWidth: Dp,
    actionHeight: Dp?,
    modifier: Modifier = Modifier,
    control: SwipeBoxControl = rememberSwipeBoxControl(),
    startAction: List<@Composable BoxScope.() -> Unit> = emptyList(),
    startFillAction: (@Composable BoxScope.() -> Unit)? = null,
    endAction: List<@Composable BoxScope.() -> Unit> = emptyList(),
    endFillAction: (@Composable BoxScope.() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit
) {
    // Scope owned by this composition; the control callbacks below launch their animations in it.
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    val density: Density = LocalDensity.current
    // Slot width in pixels; every anchor and slot offset below is built from it.
    val actionWidthPx: Float = with(density) { actionWidth.toPx() }
    val startActionWidth: Float = actionWidthPx * startAction.size
    // Revealed width counting the fill slot; only the positional threshold uses it.
    val startFillWidth: Float = actionWidthPx * (if (startFillAction == null) startAction.size else startAction.size + 1)
    val endActionWidth: Float = actionWidthPx * endAction.size
    val endFillWidth: Float = actionWidthPx * (if (endFillAction == null) endAction.size else endAction.size + 1)
    // Number of start and end slots, counting the fill action when present
    val startActionSize: Int = if (startFillAction == null) startAction.size else startAction.size + 1
    val endActionSize: Int = if (endFillAction == null) endAction.size else endAction.size + 1
    // Measured content size, zero until the first layout pass, so at first the fill anchors sit
    // where they would for content with no width.
    var contentWidth: Float by remember { mutableFloatStateOf(0f) }
    var contentHeight: Float by remember { mutableFloatStateOf(0f) }
    // Keyed on the widths, so a new measurement or action count creates a fresh state, which
    // starts at Center again and restarts the effect below.
    val anchoredDraggableState: AnchoredDraggableState<DragAnchors> =
        remember(startActionWidth, endActionWidth, contentWidth) {
            // Threshold example: with 80px slots, two start actions and a start fill,
            // startFillWidth is 240, so a distance of 300 uses a threshold of 160 and a distance
            // of 200 uses 100.
            AnchoredDraggableState(
                initialValue = DragAnchors.Center,
                anchors = DraggableAnchors {
                    // Equals startFillWidth: all start slots are shown, the fill slot included.
                    DragAnchors.Start at actionWidthPx * (startAction.size + if (startFillAction != null) 1 else 0)
                    // The fill anchor lies a whole content width past the start actions; without a
                    // fill it equals the start actions' width.
                    DragAnchors.StartFill at startActionWidth + contentWidth * if (startFillAction != null) 1 else 0
                    DragAnchors.Center at 0f
                    // End anchors are the negatives of the start ones.
                    DragAnchors.End at -actionWidthPx * (endAction.size + if (endFillAction != null) 1 else 0)
                    DragAnchors.EndFill at -endActionWidth - contentWidth * if (endFillAction != null) 1 else 0
                },
                // Past the fill width the threshold jumps to the action width; the end case is halved as well
                positionalThreshold = { distance: Float ->
                    if (startFillAction != null && distance > startFillWidth) startActionWidth
                    else (if (endFillAction != null && distance > endFillWidth) endActionWidth else distance) * 0.5f
                },
                velocityThreshold = { with(density) { 100.dp.toPx() } },
                snapAnimationSpec = TweenSpec(durationMillis = 350),
                decayAnimationSpec = exponentialDecay(frictionMultiplier = 10f)
            )
        }
    // Restarts when the control or the state changes, so the callbacks always drive the current
    // state; each one launches animateTo and returns at once.
    LaunchedEffect(control, anchoredDraggableState) {
        control.handleControlEvents(
            onStart = { coroutineScope.launch { anchoredDraggableState.animateTo(DragAnchors.Start) } },
            onStartFill = { coroutineScope.launch { anchoredDraggableState.animateTo(DragAnchors.StartFill) } },
            onCenter = { coroutineScope.launch { anchoredDraggableState.animateTo(DragAnchors.Center) } },
            onEnd = { coroutineScope.launch { anchoredDraggableState.animateTo(DragAnchors.End) } },
            onEndFill = { coroutineScope.launch { anchoredDraggableState.animateTo(DragAnchors.EndFill) } },
        )
    }
    // Clipping hides slots parked outside the bounds. Children are drawn in order, so the content,
    // drawn last, covers the slots.
    Box(
        modifier = modifier
            .anchoredDraggable(anchoredDraggableState, Orientation.Horizontal)
            .clipToBounds()
    ) {
        if (startFillAction != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .height(with(density) { contentHeight.toDp() })
                    .offset {
                        // Up to full reveal the fill moves at 1/(n+1) of the drag; past that it
                        // moves one-to-one and reaches 0 at StartFill. Example with 80px slots,
                        // two actions and 400px content: offset 240 gives -320 in both branches,
                        // and offset 560 gives -400-160+560=0.
                        IntOffset(
                            if (anchoredDraggableState.offset <= actionWidthPx * (startAction.size + 1))
                                (-contentWidth + anchoredDraggableState.offset / (startAction.size + 1)).roundToInt()
                            else
                                (-contentWidth - startActionWidth + anchoredDraggableState.offset).roundToInt(),
                            0
                        )
                    },
                content = startFillAction
            )
        }
        // The start actions mirror the end actions below, from the start edge.
        startAction.forEachIndexed { index, it ->
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .width(actionWidth)
                    .height(actionHeight ?: with(density) { contentHeight.toDp() })
                    .offset {
                        // Read inside the offset lambda, so a drag only re-places the box and does
                        // not recompose it.
                        val offset = anchoredDraggableState.offset
                        // Until full reveal, a slot's share of the drag shrinks with its index, so
                        // the slots fan out; after that they move one-to-one with the content.
                        // With 80px slots and two slots, offset 0 puts both at -80, out of view.
                        // Offset 160 puts index 0 at 80 and index 1 at 0, which both branches
                        // agree on.
                        IntOffset(
                            if (offset <= startActionSize * actionWidthPx)
                                (-actionWidthPx + offset / startActionSize * (startActionSize - index)).roundToInt()
                            else
                                (-actionWidthPx * (index + 1) + offset).roundToInt(),
                            0
                        )
                    },
                content = it
            )
        }
        // End slots are aligned to the end edge and start one slot width beyond it.
        endAction.forEachIndexed { index, it ->
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .width(actionWidth)
                    .height(actionHeight ?: with(density) { contentHeight.toDp() })
                    .offset {
                        val offset = anchoredDraggableState.offset
                        // With 80px slots and two slots, offset -160 puts index 0 at -80 and index
                        // 1 at 0; past that, each slot keeps a fixed distance from the content's
                        // end edge.
                        IntOffset(
                            if (offset >= -endActionSize * actionWidthPx)
                                (actionWidthPx + offset / endActionSize * (endActionSize - index)).roundToInt()
                            else
                                (actionWidthPx * (index + 1) + offset).roundToInt(),
                            0
                        )
                    },
                content = it
            )
        }
        // Mirrors the start fill, starting one content width beyond the end edge.
        if (endFillAction != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .height(with(density) { contentHeight.toDp() })
                    .offset {
                        // The branches meet at -(n+1) slot widths, where both give contentWidth
                        // minus one slot width.
                        IntOffset(
                            if (anchoredDraggableState.offset >= -(endAction.size + 1) * actionWidthPx)
                                (contentWidth + anchoredDraggableState.offset / (endAction.size + 1)).roundToInt()
                            else
                                (contentWidth + endActionWidth + anchoredDraggableState.offset).roundToInt(),
                            0
                        )
                    },
                content = endFillAction
            )
        }
        Box(
            modifier = Modifier
                .onSizeChanged {
                    // These writes change a key of the remembered drag state, so any size change
                    // rebuilds the anchors.
                    contentWidth = it.width.toFloat()
                    contentHeight = it.height.toFloat()
                }
                .offset {
                    // The content follows the drag offset exactly, and the slot formulas are
                    // measured against this position.
                    IntOffset(anchoredDraggableState.offset.roundToInt(), 0)
                },
            content = content
        )
    }
}

/**
 * Gives each distinct scope its own remembered control; by default that is the caller's
 * composition scope.
 */
@Composable
fun rememberSwipeBoxControl(scope: CoroutineScope = rememberCoroutineScope()) = remember(scope) {
    SwipeBoxControl(scope = scope)
}

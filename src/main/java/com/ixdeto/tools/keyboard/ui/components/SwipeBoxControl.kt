/*
 * Each SwipeBox collects from one shared flow through handleControlEvents and maps the received
 * anchor to its own handler. The flow has no replay or buffer, so an event emitted while no box is
 * collecting is lost. A box that starts collecting later sees only newer events.
 */
package com.ixdeto.tools.keyboard.ui.components

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Sends anchor moves to every SwipeBox that shares this control, so one call can close them all.
 */
class SwipeBoxControl(private val scope: CoroutineScope) {
    private val events = MutableSharedFlow<DragAnchors>()

    fun center() {
        scope.launch { events.emit(DragAnchors.Center) }
    }

    suspend fun handleControlEvents(
        onStart: () -> Unit,
        onStartFill: () -> Unit,
        onCenter: () -> Unit,
        onEnd: () -> Unit,
        onEndFill: () -> Unit,
    ) {
        // Collecting a SharedFlow never completes, so this suspends until the calling coroutine is
        // cancelled.
        events.collect {
            when (it) {
                DragAnchors.Start -> onStart()
                DragAnchors.StartFill -> onStartFill()
                DragAnchors.Center -> onCenter()
                DragAnchors.End -> onEnd()
                DragAnchors.EndFill -> onEndFill()
            }
        }
    }
}

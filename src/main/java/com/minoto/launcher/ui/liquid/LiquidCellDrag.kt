/*
 * Handles a long press followed by a drag on a grid cell. Outside edit mode, the long press opens
 * the cell's menu. Moving the pointer then adds to an offset and a path length, and once the
 * length passes the threshold the cell is marked as dragging and the caller is told. On release, a
 * drag reports its drop point, and both release and cancel reset the shared dragging and offset
 * state.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Ref

internal class LiquidCellDrag(
    private val edit: Boolean,
    private val onMenu: (Rect) -> Unit,
    private val boundsState: MutableState<Rect>,
    private val onDrop: (Offset) -> Unit,
    private val draggingState: MutableState<Boolean>,
    private val dragState: MutableState<Offset>,
    private val onLongPressMove: () -> Unit,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(p: PointerInputScope) {
        // Shared across every gesture this block handles, so each drag start resets it.
        val distance = Ref.FloatRef()
        p.detectDragGesturesAfterLongPress(
            onDragStart = { endDragIfNotEdit(distance, edit, onMenu, boundsState, it) },
            onDragEnd = { finishDrop(onDrop, draggingState, boundsState, dragState) },
            onDragCancel = { resetDragState(draggingState, dragState) },
            onDrag = { change, amount -> dragBy(distance, onLongPressMove, dragState, draggingState, change, amount) },
        )
    }

    companion object {
        fun endDragIfNotEdit(distance: Ref.FloatRef, edit: Boolean, onMenu: (Rect) -> Unit, boundsState: MutableState<Rect>, it: Offset) {
            distance.element = 0.0f
            if (!edit) {
                onMenu(boundsState.value)
            }
        }

        fun finishDrop(onDrop: (Offset) -> Unit, draggingState: MutableState<Boolean>, boundsState: MutableState<Rect>, dragState: MutableState<Offset>) {
            if (draggingState.value) {
                // The drop point is the cell centre plus the accumulated offset: centre (100, 200)
                // with offset (30, -50) gives (130, 150).
                onDrop(boundsState.value.center + dragState.value)
            }
            // A long press that never passed the threshold drops nothing but is still reset here.
            draggingState.value = false
            dragState.value = Offset.Zero
        }

        fun resetDragState(draggingState: MutableState<Boolean>, dragState: MutableState<Offset>) {
            draggingState.value = false
            dragState.value = Offset.Zero
        }

        // Once the pointer has travelled past a small threshold, the long press turns into a drag.
        fun dragBy(
            distance: Ref.FloatRef,
            onLongPressMove: () -> Unit,
            dragState: MutableState<Offset>,
            draggingState: MutableState<Boolean>,
            change: PointerInputChange,
            amount: Offset,
        ) {
            change.consume()
            dragState.value = dragState.value + amount
            // This counts path length, not net displacement: moves of 10, 10 and 5 sum to 25 and
            // cross the threshold on the third event even if they double back.
            distance.element += amount.getDistance()
            if (distance.element > 24.0f && !draggingState.value) {
                draggingState.value = true
                onLongPressMove()
            }
        }
    }

}

/*
 * Runs the pointer loop of an active drag. Each event's first change is copied into lastPointer
 * and into the shared DragState; crossing the touch slop clears the menu state. Once no pointer is
 * pressed, dropRef's current callback receives the DragState. The loop has no exit of its own and
 * ends only when awaitPointerEvent throws, for example on cancellation.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

/**
 * Pointer loop that runs while an item is dragged: records the last pointer position,
 * marks the drag as moved once it passes the touch slop (closing the menu), consumes
 * the changes and hands the drag to [dropRef] once no pointer is pressed any more.
 */
internal suspend fun <M> AwaitPointerEventScope.awaitDragPointers(
    lastPointer: FloatArray,
    dropRef: State<(DragState) -> Unit>,
    dragDelegate: MutableState<DragState?>,
    menuDelegate: MutableState<M?>,
) {
    while (true) {
        // The Initial pass reaches this handler before descendant handlers, so the consume below
        // takes effect before children see the event.
        val event = awaitPointerEvent(PointerEventPass.Initial)
        val changeArg = event.changes.firstOrNull()
        if (changeArg != null) {
            // lastPointer is updated even when no drag is active, because this happens before
            // dragDelegate is checked.
            lastPointer[0] = changeArg.position.x
            lastPointer[1] = changeArg.position.y
            dragDelegate.value?.let { dragState ->
                dragState.pos = changeArg.position
                // The check runs only until moved is set, so the menu is cleared at most once per
                // drag. With a slop of 8 px, start (0,0) and pos (6,6), the distance is about
                // 8.49, which sets moved.
                if (!dragState.moved &&
                    (dragState.pos - dragState.start).getDistance() >
                    viewConfiguration.touchSlop
                ) {
                    dragState.moved = true
                    menuDelegate.value = null
                }
                // Every change is consumed, not just the first, so no handler treats any pointer
                // of this event as unconsumed.
                for (change in event.changes) {
                    change.consume()
                }
                // All pointers released: drop the dragged item.
                if (event.changes.none { it.pressed }) {
                    // The callback is read from the State at call time, so the latest lambda is
                    // used.
                    dropRef.value(dragState)
                }
            }
        }
    }
}

/*
 * Lets a long-pressed favourite be dragged up or down to reorder a list of keys in place. The
 * gesture writes the shared dragKey and dragOffset states, which the caller can read to show the
 * lifted row and how far it has moved. Each drag step may shift the key one slot and rebase the
 * offset, and start, end and cancel all reset the offset to zero.
 */
package com.minoto.launcher.ui.home

import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.ui.geometry.Offset

internal class EditFavoritesDragGesture(
    private val key: String,
    private val dragKey: MutableState<String?>,
    private val list: MutableList<String>,
    private val dragOffset: MutableFloatState,
    private val rowPx: Float,
) {

    suspend fun PointerInputScope.run() {
        detectDragGesturesAfterLongPress(
            onDragStart = { onDragStart(key,dragKey,dragOffset,it) },
            onDrag = { change, amount -> onDrag(list,key,rowPx,dragOffset,change,amount) },
            onDragCancel = { onDragCancel(dragKey,dragOffset) },
            onDragEnd = { onDragEnd(dragKey,dragOffset) },
        )
    }

    /**
     * Cancel and end reset the same way, so no row stays marked as dragged.
     */
    private fun onDragCancel(dragKey: MutableState<String?>, dragOffset: MutableFloatState) {
        dragKey.value = null
        dragOffset.floatValue = 0f
    }

    private fun onDragEnd(dragKey: MutableState<String?>, dragOffset: MutableFloatState) {
        dragKey.value = null
        dragOffset.floatValue = 0f
    }

    private fun onDrag(
        list: MutableList<String>,
        key: String,
        rowPx: Float,
        dragOffset: MutableFloatState,
        change: PointerInputChange,
        amount: Offset
    ) {
        // Consuming the change stops parent scroll handlers from also acting on this drag.
        change.consume()
        dragOffset.floatValue += amount.y
        val i = list.indexOf(key)
        // Move the item one slot once the drag passes half a row height.
        if (dragOffset.floatValue > rowPx / 2 && i < list.lastIndex) {
            list.removeAt(i)
            list.add(i + 1, key)
            // Taking off a row keeps the offset relative to the new slot: with rowPx 100, an
            // offset of 60 moves the key from index 2 to 3 and leaves -40. At either end of the
            // list no move happens, so the offset keeps growing.
            dragOffset.floatValue -= rowPx
        } else if (dragOffset.floatValue < -rowPx / 2 && i > 0) {
            list.removeAt(i)
            list.add(i - 1, key)
            dragOffset.floatValue += rowPx
        }
    }

    private fun onDragStart(
        key: String,
        dragKey: MutableState<String?>,
        dragOffset: MutableFloatState,
        offset: Offset
    ) {
        dragKey.value = key
        dragOffset.floatValue = 0f
    }

}

/*
 * Tracks one drag: facts fixed at pickup, plus Compose state for the current position and for
 * whether any movement has happened.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import com.minoto.launcher.data.GridItem

/** Mutable state of an in-progress drag. */
internal class DragState(
    val item: GridItem,
    val src: Src,
    /** Grab offset within the picked-up item. */
    val grab: Offset,
    /** Item size (px) at pickup. */
    val wPx: Float,
    val hPx: Float,
    start: Offset,
) {
    /**
     * Observable, so composables that read pos recompose on each update; it begins equal to start.
     */
    var pos by mutableStateOf(start)
    var moved by mutableStateOf(false)
    val start = start
}

/*
 * Tracks downward overscroll left over after the list scrolls and closes the drawer when it builds
 * up at the very top. The accumulator is a Ref supplied by the caller, so its running total
 * outlives this object.
 */
package com.minoto.launcher.ui.drawer

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import kotlin.jvm.internal.Ref

// Closes the drawer once enough downward overscroll has built up at the top of the list
class DrawerPullConnection(
    private val listState: LazyListState,
    private val acc: Ref.FloatRef,
    private val onClose: () -> Unit
) : NestedScrollConnection {

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        val availableY = available.y
        val firstIndex = listState.firstVisibleItemIndex
        val firstOffset = listState.firstVisibleItemScrollOffset

        // Accumulates only while the list sits exactly at its first item with zero offset. For
        // example, deltas of 80, 80 and 80 give 240, which passes 220 and closes the drawer.
        if (availableY > 0 && firstIndex == 0 && firstOffset == 0) {
            acc.element = acc.element + available.y
            if (acc.element > 220.0f) {
                // The total resets before onClose so a later pull starts from zero.
                acc.element = 0.0f
                onClose()
            }
        } else {
            // Any other scroll clears the total, so only one unbroken pull counts.
            acc.element = 0.0f
        }

        // Consumes nothing, leaving the delta for parents.
        return Offset.Zero
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        return Offset.Zero
    }
}

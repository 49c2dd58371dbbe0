/*
 * Supplies a nested-scroll hook that closes the drawer after a long enough downward overscroll.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import kotlin.jvm.internal.Ref

/**
 * Pull-down-to-close. Accumulates the downward scroll left over after the list
 * (onPostScroll with positive available y = the list is at its top); any other
 * post-scroll resets the count. Past 240 px of such pull, close.
 */
class GridDrawerPullScrollConnection(private val acc: Ref.FloatRef, private val onClose: () -> Unit) : NestedScrollConnection {

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // For example, leftovers of 100 px on three calls in a row add up to 300. That passes 240,
        // so the drawer closes on the third call.
        if (available.y > 0f) {
            acc.element += available.y
            if (acc.element > 240f) {
                // The count is reset before onClose, so continued pulling must build up another
                // 240 px before it can close again.
                acc.element = 0f
                onClose()
            }
        } else acc.element = 0f
        // Nothing is consumed, so the leftover still reaches any outer scroll parent.
        return Offset.Zero
    }
}

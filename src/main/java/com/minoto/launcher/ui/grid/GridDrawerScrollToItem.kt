package com.minoto.launcher.ui.grid

import androidx.compose.foundation.lazy.grid.LazyGridState

/**
 * Passes gs and index it to LazyGridState.scrollToItem and returns once that call completes.
 */
internal suspend fun scrollToItem(
    gs: LazyGridState,
    it: Int,
) {
    gs.scrollToItem(it)
}

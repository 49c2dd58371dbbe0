/*
 * Forwards page-jump requests to the pager, clamped to existing pages, then resets the request.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import com.minoto.launcher.data.LiquidLayout

suspend fun observeGoPage(
    pager: PagerState,
    layout: State<LiquidLayout>,
) {
    LiquidUiState.goPage.collect { pageIndex ->
        if (pageIndex < 0) return@collect
        pager.animateScrollToPage(pageIndex.coerceIn(0, maxOf(0, layout.value.pages.size - 1)))
        // The guard above ignores -1, so -1 marks that no jump is pending.
        LiquidUiState.goPage.value = -1
    }
}

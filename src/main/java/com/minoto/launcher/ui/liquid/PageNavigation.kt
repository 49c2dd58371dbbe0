/*
 * Forwards page-jump requests to the pager, clamped to existing pages, then resets the request.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import com.minoto.launcher.data.LiquidLayout
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

suspend fun observeGoPage(
    pager: PagerState,
    layout: State<LiquidLayout>,
) {
    LiquidUiState.goPage.collect { pageIndex ->
        if (pageIndex < 0) return@collect
        try {
            pager.animateScrollToPage(pageIndex.coerceIn(0, maxOf(0, layout.value.pages.size - 1)))
        } catch (e: CancellationException) {
            // A user drag interrupts the animation; only rethrow when this observer itself is cancelled.
            currentCoroutineContext().ensureActive()
        }
        // The guard above ignores -1, so -1 marks that no jump is pending.
        LiquidUiState.goPage.value = -1
    }
}

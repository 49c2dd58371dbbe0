/*
 * Waits briefly, then sends the pager to the last page, passing the infinite flag and page count
 * on to goPage.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.foundation.pager.PagerState
import com.minoto.launcher.data.GridStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun advanceToLastPage(
    scope: CoroutineScope,
    pager: PagerState,
    infinite: Boolean,
    pages: Int,
) {
    delay(80)
    // The target is taken from GridStore's current page count, not from the pages parameter.
    goPage(scope, pager, infinite, pages, GridStore.value.pages - 1)
}

/*
 * Rewrites the stored layout's page list when the pager's current page reaches the current page
 * count.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import com.minoto.launcher.data.LiquidLayout
import com.minoto.launcher.data.LiquidLayoutStore

internal fun trimPagerPages(
    pager: PagerState,
    layout: State<LiquidLayout>,
) {
    // With three pages, a current page of 3 or more triggers the store update, while 2 leaves it alone.
    if (pager.currentPage >= layout.value.pages.size) {
        LiquidLayoutStore.update { updateLayout(it) }
    }
}

internal fun updateLayout(layout: LiquidLayout): LiquidLayout =
    layout.copy(pages = layout.pages.minus(setOf(emptyList())).ifEmpty { layout.pages.take(1) })

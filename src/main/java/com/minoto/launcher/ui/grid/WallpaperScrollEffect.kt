/*
 * Keeps the wallpaper in step with the home pager. When scrolling is enabled, there are at least
 * two pages and the pager isn't infinite, it sets one offset step per page. It then streams pager
 * positions into WallpaperOffsetCollector until the coroutine is cancelled. Otherwise it centers
 * the wallpaper once.
 */
package com.minoto.launcher.ui.grid

import android.app.WallpaperManager
import android.content.Context
import android.view.View
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import com.minoto.launcher.data.GridConfig

internal suspend fun WallpaperScrollEffect(
    ctx: Context,
    cfg: GridConfig,
    pages: Int,
    infinite: Boolean,
    view: View,
    pager: PagerState
) {
    val wm = WallpaperManager.getInstance(ctx)
    if (cfg.wallpaperScroll && pages >= 2 && !infinite) {
        // With 5 pages the step is 0.25, one step per page.
        val step = 1.0f / (pages - 1)
        runCatching {
            wm.setWallpaperOffsetSteps(step, 1.0f)
        }
        snapshotFlow { WallpaperPagePosition.compute(pager) }
            .collect(WallpaperOffsetCollector(view, wm, pages))
        // The collect above only returns on cancellation, so this return just skips the centering
        // branch.
        return
    }
    // Wallpaper does not follow the pages: keep it centered
    val token = view.windowToken
    if (token != null) {
        runCatching {
            wm.setWallpaperOffsets(token, 0.5f, 0.5f)
        }
    }
}

private object WallpaperPagePosition {
    /**
     * This is the current page plus its offset fraction, e.g. page 2 dragged 30% toward the next
     * gives 2.3.
     */
    fun compute(pager: PagerState) = pager.currentPage + pager.currentPageOffsetFraction
}

/*
 * Turns a fractional pager position into a horizontal wallpaper offset. It divides the position by
 * pages minus one, clamps it to 0..1 and keeps the vertical offset at 0.5.
 */
package com.minoto.launcher.ui.grid

import android.app.WallpaperManager
import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class WallpaperOffsetCollector(
    private val view: View,
    private val manager: WallpaperManager,
    private val pages: Int,
) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        val token = view.windowToken ?: return
        // For example, 5 pages at position 2.5 gives 2.5 / 4 = 0.625.
        val offset = value / (pages - 1)
        runCatching {
            manager.setWallpaperOffsets(token, offset.coerceIn(0f, 1f), 0.5f)
        }
    }
}

/*
 * Requests the display mode with the highest refresh rate at the current resolution through the
 * window attributes, then on API 35 and above hands the decor view, the content root and its
 * direct children to ViewFrameRate. Each stage runs in its own runCatching, so an exception in one
 * does not skip the other.
 */
package com.minoto.launcher.system

import android.app.Activity
import android.os.Build
import android.view.ViewGroup

// Asks for the supported display mode with the highest refresh rate at the
// current resolution. The window attributes are only written when they differ
// from the chosen mode.
fun Activity.requestMaxRefreshRate() {
    runCatching {
        // The return statements below leave the whole function, because runCatching is inline. A
        // null display or no matching mode therefore also skips the API 35 block.
        @Suppress("DEPRECATION")
        val display = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) this.display else windowManager.defaultDisplay)
            ?: return
        // Only modes with the current physical size compete, so the resolution never changes. For
        // example, 1080x2400@60, 1080x2400@120 and 720x1600@90 yield the 120 Hz mode.
        val current = display.mode
        // `maxByOrNull`: an empty list returns instead of crashing.
        val best = display.supportedModes
            .filter { it.physicalWidth == current.physicalWidth && it.physicalHeight == current.physicalHeight }
            .maxByOrNull { it.refreshRate } ?: return
        val lp = window.attributes
        // The attributes are reassigned only when the mode id or the rate differs, so repeated
        // calls do not re-set identical values.
        if (lp.preferredDisplayModeId != best.modeId || lp.preferredRefreshRate != best.refreshRate) {
            lp.preferredDisplayModeId = best.modeId
            lp.preferredRefreshRate = best.refreshRate
            window.attributes = lp
        }
    }
    // 35+: per-view settings on the decor view, the content root and each of
    // the content root's children.
    if (Build.VERSION.SDK_INT >= 35) {
        runCatching {
            ViewFrameRate.applyToView(window.decorView)
            window.decorView
                .findViewById<ViewGroup?>(android.R.id.content)
                ?.let { root ->
                    ViewFrameRate.applyToGroup(root)
                    for (i in 0 until root.childCount) {
                        ViewFrameRate.applyToView(root.getChildAt(i))
                    }
                }
        }
    }
}

/*
 * Shared backdrops for the home and desktop surfaces, plus a start-up check that disables glass
 * based on the app's declared minimum SDK.
 */
package com.minoto.launcher.ui.common

import android.content.Context
import android.os.Build

object TideGlass {
    // Both start without a layer until a source node attaches one.
    val home: LiquidLayerBackdrop = LiquidLayerBackdrop()
    val desktop: LiquidLayerBackdrop = LiquidLayerBackdrop()

    fun init(ctx: Context) {
        // glass is switched off when the app's minSdk is below 26
        if (ctx.applicationInfo.minSdkVersion < Build.VERSION_CODES.O) {
            LiquidGlass.INSTANCE.setEnabled(false)
        }
    }
}

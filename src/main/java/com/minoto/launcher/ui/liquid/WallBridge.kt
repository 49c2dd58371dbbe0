/*
 * Turns LiquidStore's wallpaper choice into bitmaps and system wallpaper updates. The choice is
 * read once per call, so each result reflects a single snapshot. applied sets the text tone at
 * once, then pushes the wallpaper on a background scope and refreshes the backdrop on the main
 * thread. backdrop renders the bitmap at a given size, and key gives a string that changes
 * whenever that render would differ.
 */
package com.minoto.launcher.ui.liquid

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.minoto.launcher.data.LiquidStore
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.data.TextTone
import com.minoto.launcher.data.WallSource
import com.minoto.launcher.system.Wallpapers
import com.minoto.launcher.ui.common.Backdrop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Renders the Liquid wallpaper to a Bitmap for [Backdrop].
 *
 *  · [WallSource.System] → no bitmap; Tide uses the device wallpaper. Returns null.
 *  · [WallSource.Live]   → a still frame rendered from the live wallpaper.
 *  · [WallSource.Photo]  → the photo, downsampled and scaled to the requested size.
 *  · applied()           → hands the wallpaper to the system when asked to
 *    (so it shows on Home and the lock screen, not just inside Tide), then
 *    refreshes the backdrop so it re-renders.
 */
object WallBridge {
    /**
     * SupervisorJob keeps a failed applied job from cancelling later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Tide's wallpaper (re)applied: sets the text tone for the source and,
     *  when [stillAsSystem] is on, pushes a still frame to the device wallpaper
     *  (home and lock), then refreshes the backdrop. */
    fun applied(ctx: Context) {
        val app = ctx.applicationContext
        val l = LiquidStore.value
        // The tone is set synchronously before the background work, and a System source leaves the
        // current tone unchanged.
        if (l.wall == WallSource.Live) SettingsStore.update {
            it.copy(textTone = if (liveWantsLightText(l.livePalette)) TextTone.Light else TextTone.Dark)
        }
        if (l.wall == WallSource.Photo) SettingsStore.update { it.copy(textTone = TextTone.Light) }
        scope.launch {
            // Rendering and setBitmap failures are swallowed here, so the backdrop refresh below
            // still runs.
            if (l.stillAsSystem && l.wall != WallSource.System) runCatching {
                val (cw, ch) = Wallpapers.screenSize(app)
                val bmp = when (l.wall) {
                    WallSource.Live -> renderLiveStill(l.liveKind, l.livePalette, l.liveIntensity, cw, ch)
                    else -> DepthPhotos.photoFile(app).takeIf { it.exists() }?.let { BitmapFactory.decodeFile(it.path) }
                }
                // The bitmap is sent with no crop and backup allowed, and goes to both the home
                // and lock wallpapers in one call.
                if (bmp != null) WallpaperManager.getInstance(app)
                    .setBitmap(bmp, null, true, WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK)
            }
            // This runs even when nothing was pushed, so every applied call ends with a forced
            // backdrop refresh.
            withContext(Dispatchers.Main) { Backdrop.refresh(app, true) }
        }
    }

    /** A `cw×ch` bitmap of the current source, or null for system or on failure. */
    fun backdrop(ctx: Context, cw: Int, ch: Int): Bitmap? = runCatching {
        val l = LiquidStore.value
        when (l.wall) {
            WallSource.System -> null
            WallSource.Live -> renderLiveStill(l.liveKind, l.livePalette, l.liveIntensity, cw, ch)
            WallSource.Photo -> {
                // runCatching is inline, so this returns null from backdrop itself when no photo
                // file exists.
                val f = DepthPhotos.photoFile(ctx).takeIf { it.exists() } ?: return null
                val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(f.path, opts)
                var sample = 1
                // This doubles the sample while the halved image still covers the target. For a
                // 4000x3000 photo and a 1000x700 target, the sample grows from 1 to 2 to 4 and
                // stops at 8, giving about 1000x750 before the final scale.
                while (opts.outWidth / (sample * 2) >= cw && opts.outHeight / (sample * 2) >= ch) sample *= 2
                BitmapFactory.decodeFile(f.path, BitmapFactory.Options().apply { inSampleSize = sample })
                    ?.let { Bitmap.createScaledBitmap(it, cw, ch, true) }
            }
        }
    }.getOrNull()

    /** A cache key that changes whenever the effective wallpaper does. */
    fun key(): String {
        val l = LiquidStore.value
        return when (l.wall) {
            WallSource.System -> ""
            // The key holds the same three fields passed to renderLiveStill, so any change that
            // alters the render also changes the key.
            WallSource.Live -> "live|${l.liveKind}|${l.livePalette}|${l.liveIntensity}"
            // Photo changes are tracked through DepthPhotos' version counter, not the file
            // contents.
            WallSource.Photo -> "photo|${DepthPhotos.version.value}"
        }
    }
}

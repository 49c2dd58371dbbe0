/*
 * Keeps a blurred, quarter-resolution copy of the home-screen wallpaper in a shared state flow, so
 * glass-styled UI can draw frosted surfaces over it. start records the screen size, registers a
 * wallpaper-colour listener once, and calls refresh. refresh checks the glass settings and a cache
 * key, then in a coroutine picks a source bitmap, blurs it and publishes an Img. The source is
 * tried in order: a Tide wallpaper spec, then the platform drawable, then a gradient built from
 * the wallpaper colours. Img.average samples the published bitmap to get a solid colour for any
 * screen rect. Call start before relying on refresh, or screenW and screenH keep their default
 * size.
 */
package com.minoto.launcher.ui.common

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Build

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.IntSize

import com.minoto.launcher.data.ClockStyle
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.system.WallStyle
import com.minoto.launcher.system.Wallpapers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import kotlin.math.abs
import kotlin.math.roundToInt

object Backdrop {
    /**
     * The bitmap is a scaled-down render of the screen, and scale converts device px to bitmap px
     * (about 0.25, since refresh renders at screenW / 4).
     */
    class Img(
        val bmp: Bitmap,
        val image: ImageBitmap,
        val scale: Float,
        /** True when rendered from a Tide wallpaper spec rather than the platform wallpaper or its colours. */
        val real: Boolean,
        /** Frost level the bitmap is pre-blurred for — a setting change needs a fresh render. */
        val blurPx: Int,
    ) {
        /** Solid colour of the wallpaper under screen rect [x,y,w,h] in device px. */
        fun average(x: Float, y: Float, w: Float, h: Float): Color {
            var r = 0f; var g = 0f; var b = 0f; var n = 0
            // Samples the centres of a 5×3 grid over the rect, so n is always 15 and the division
            // below never hits zero. With x = 0, w = 100 and scale 0.25, column 0 samples device x
            // 10, which is bitmap px 2.5 and rounds to 3. The clamp keeps rects that run
            // off-screen inside the bitmap.
            for (i in 0 until 5) for (j in 0 until 3) {
                val px = ((x + (i + .5f) * w / 5f) * scale).roundToInt().coerceIn(0, bmp.width - 1)
                val py = ((y + (j + .5f) * h / 3f) * scale).roundToInt().coerceIn(0, bmp.height - 1)
                // Alpha is ignored; stackBlur's output is fully opaque anyway.
                val p = bmp.getPixel(px, py); r += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff; n++
            }
            return Color(r / n / 255f, g / n / 255f, b / n / 255f)
        }
    }

    /**
     * Holds null whenever the API level is below 31 or no glass feature is enabled; otherwise it
     * holds the latest render.
     */
    val image = MutableStateFlow<Img?>(null)

    /** The same source as [image] before blurring, for glass that refracts the wallpaper; null when [image] is. */
    val sharp = MutableStateFlow<ImageBitmap?>(null)

    /** The screen size in device px that [sharp] covers. */
    val screen: IntSize get() = IntSize(screenW, screenH)

    /** Re-pick the wallpaper. [force] re-renders even if the key is unchanged. */
    fun refresh(ctx: Context, force: Boolean = false) {
        val s = SettingsStore.value
        // Only sea glass, dock blur or the Glass clock style need the backdrop.
        if (Build.VERSION.SDK_INT >= 31 && (s.seaGlass || s.grid.dockBlur || s.clockStyle == ClockStyle.Glass)) {
            val wm = WallpaperManager.getInstance(ctx)
            // If the id can't be read, -1 goes into the key, and a Tide spec can't match it unless
            // it stores -1.
            val wid = runCatching { wm.getWallpaperId(WallpaperManager.FLAG_SYSTEM) }.getOrDefault(-1)
            // Cache on (wallpaper id, Tide wall, glass strength) so repeated calls don't re-render;
            // [force] bypasses the cache.
            val key = "$wid|${s.tideWall}|${s.glassStrength}"
            // A matching key with no published image still renders, so a render that produced
            // nothing is retried on the next call.
            if (!force && key == lastKey && image.value != null) return
            lastKey = key
            // Runs on the main dispatcher. It uses the settings snapshot s taken above, not
            // whatever the settings hold later.
            scope.launch {
                // Quarter resolution: a 1080×2400 screen gives a 270×600 bitmap.
                val pw = screenW / 4; val ph = screenH / 4
                val tide = tideWallpaper(s.tideWall, wid, pw, ph)
                val src = tide
                    ?: runCatching { (wm.peekDrawable() ?: wm.drawable)?.let { drawableToBitmap(it, pw, ph) } }.getOrNull()
                    ?: fromColors(wm, pw, ph)
                ?: return@launch
                // Converts the strength's dp to px, then divides by 4 because the bitmap is
                // quarter-size. For example, blurDp 24 at density 2.75 gives 66 / 4 = 16.5, which
                // rounds to 17; the result is clamped to 2..40.
                val blurPx = (s.glassStrength.blurDp * ctx.resources.displayMetrics.density / 4).roundToInt().coerceIn(2, 40)
                // stackBlur writes back into its argument with setPixels, so it needs a mutable
                // ARGB_8888 copy.
                val blurred = stackBlur(src.copy(Bitmap.Config.ARGB_8888, true), blurPx)
                sharp.value = src.asImageBitmap()
                image.value = Img(blurred, blurred.asImageBitmap(), pw.toFloat() / screenW, tide != null, blurPx)
            }
        } else {
            // Clearing lastKey makes the next enabling call render even when nothing else changed.
            image.value = null
            sharp.value = null
            lastKey = ""
        }
    }

    /**
     * Ensures the colour listener is added at most once, however often start runs. If registration
     * throws, the flag stays true and registration is not retried.
     */
    private var listening = false
    private var lastKey = ""
    fun start(ctx: Context) {
        val app = ctx.applicationContext
        Wallpapers.screenSize(app).also { screenW = it.first; screenH = it.second }
        if (!listening) {
            listening = true
            runCatching {
                // Re-pick whenever the system wallpaper's colours change.
                WallpaperManager.getInstance(app).addOnColorsChangedListener(
                    android.app.WallpaperManager.OnColorsChangedListener { _, which ->
                        if (which and WallpaperManager.FLAG_SYSTEM != 0) refresh(app, force = true)
                    },
                    android.os.Handler(android.os.Looper.getMainLooper())
                )
            }
        }
        refresh(app)
    }

    /**
     * Scales the drawable to cover the target and centres it, cropping any overflow. For example,
     * a 2000×2000 drawable into 270×600 scales by max(0.135, 0.3) = 0.3 to 600×600, with its left
     * edge at -165. A missing intrinsic size falls back to the target size.
     */
    private fun drawableToBitmap(d: android.graphics.drawable.Drawable, w: Int, h: Int): Bitmap {
        val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = android.graphics.Canvas(out)
        val dw = d.intrinsicWidth.takeIf { it > 0 } ?: w
        val dh = d.intrinsicHeight.takeIf { it > 0 } ?: h
        val scale = maxOf(w / dw.toFloat(), h / dh.toFloat())
        val sw = (dw * scale).roundToInt(); val sh = (dh * scale).roundToInt()
        d.setBounds((w - sw) / 2, (h - sh) / 2, (w - sw) / 2 + sw, (h - sh) / 2 + sh)
        d.draw(c)
        return out
    }

    /** Abstract fallback when no wallpaper bitmap is reachable: three wallpaper
     *  colours as a soft diagonal wash. */
    private fun fromColors(wm: android.app.WallpaperManager, w: Int, h: Int): Bitmap? {
        // Returns null when the colours can't be read; refresh then publishes nothing.
        val wc = runCatching { wm.getWallpaperColors(WallpaperManager.FLAG_SYSTEM) }.getOrNull() ?: return null
        val c0 = wc.primaryColor.toArgb()
        val c1 = (wc.secondaryColor ?: wc.primaryColor).toArgb()
        // Missing secondary or tertiary colours repeat the previous one, so the gradient always
        // has three stops.
        val c2 = (wc.tertiaryColor ?: wc.secondaryColor ?: wc.primaryColor).toArgb()
        val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = android.graphics.Canvas(out)
        val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
        // The gradient runs from the top-left corner to (0.3·w, h), with evenly spaced stops
        // because positions is null.
        paint.shader = android.graphics.LinearGradient(0f, 0f, w * .3f, h.toFloat(), intArrayOf(c0, c1, c2), null, android.graphics.Shader.TileMode.CLAMP)
        c.drawRect(0f, 0f, w.toFloat(), h.toFloat(), paint)
        return out
    }

    /** Renders a Tide wallpaper from its spec `style|variant|tint|flag|wallpaperId`;
     *  null unless the spec belongs to the currently set wallpaper id. */
    private fun tideWallpaper(spec: String, wallpaperId: Int, w: Int, h: Int): Bitmap? {
        val parts = spec.split('|')
        if (parts.size < 5) return null
        // A spec recorded for a wallpaper that has since been replaced no longer matches the id,
        // so the platform wallpaper is used.
        if (parts[4].toIntOrNull() != wallpaperId) return null
        val style = WallStyle.entries.firstOrNull { it.name == parts[0] } ?: return null
        val variant = parts[1].toIntOrNull() ?: return null
        // A tint of 0 means no tint.
        val tint = parts[2].toIntOrNull()?.takeIf { it != 0 }
        // A render that throws gives null, so refresh falls back to the platform drawable.
        return runCatching { Wallpapers.render(style, variant, w, h, parts[3] == "1", tint) }.getOrNull()
    }

    /** Stack blur — separable and allocation-light; the result is fully opaque. */
    private fun stackBlur(src: Bitmap, radius: Int): Bitmap {
        // Runs a horizontal pass from pix into the r, g, b arrays, then a vertical pass from those
        // arrays back into pix. Each output is a triangle-weighted window of div pixels with
        // weights r1 - |i|, whose total is divsum². For radius 2 the weights are 1, 2, 3, 2, 1,
        // summing to 9.
        val w = src.width; val h = src.height
        val pix = IntArray(w * h)
        src.getPixels(pix, 0, w, 0, 0, w, h)
        val wm = w - 1; val hm = h - 1
        val div = radius + radius + 1
        val r = IntArray(w * h); val g = IntArray(w * h); val b = IntArray(w * h)
        val vmin = IntArray(maxOf(w, h))
        val divsum = (div + 1) shr 1
        // A lookup table that divides by divsum². Its size, 256·divsum², covers the largest
        // possible sum, 255·divsum².
        val dv = IntArray(256 * divsum * divsum) { it / (divsum * divsum) }
        val stack = Array(div) { IntArray(3) }
        var routsum: Int; var goutsum: Int; var boutsum: Int
        var rinsum: Int; var ginsum: Int; var binsum: Int; var rsum: Int; var gsum: Int; var bsum: Int
        var p: Int; var yp: Int; var stackpointer: Int; var stackstart: Int
        var rbs: Int; var r1 = radius + 1
        var yw = 0; var yi = 0
        for (yy in 0 until h) {
            rinsum = 0; ginsum = 0; binsum = 0; routsum = 0; goutsum = 0; boutsum = 0
            rsum = 0; gsum = 0; bsum = 0
            // Out-of-range taps at the left and right edges repeat the clamped edge pixel.
            for (i in -radius..radius) {
                p = pix[(yi + minOf(wm, maxOf(i, 0)))]
                stack[i + radius][0] = p shr 16 and 0xff; stack[i + radius][1] = p shr 8 and 0xff; stack[i + radius][2] = p and 0xff
                rbs = r1 - abs(i)
                rsum += stack[i + radius][0] * rbs; gsum += stack[i + radius][1] * rbs; bsum += stack[i + radius][2] * rbs
                // inSum holds the right half of the window still rising in weight; outSum holds
                // the centre and left half.
                if (i > 0) { rinsum += stack[i + radius][0]; ginsum += stack[i + radius][1]; binsum += stack[i + radius][2] }
                else { routsum += stack[i + radius][0]; goutsum += stack[i + radius][1]; boutsum += stack[i + radius][2] }
            }
            stackpointer = radius
            for (xx in 0 until w) {
                r[yi] = dv[rsum]; g[yi] = dv[gsum]; b[yi] = dv[bsum]
                // Slides the window one pixel along: it drops the outgoing half's weight, replaces
                // the leaving pixel with the one at x + radius + 1 (clamped), then moves the
                // centre from in to out.
                rsum -= routsum; gsum -= goutsum; bsum -= boutsum
                stackstart = stackpointer - radius + div
                val sp = stack[stackstart % div]
                routsum -= sp[0]; goutsum -= sp[1]; boutsum -= sp[2]
                // Edge indices are computed on the first row only and reused for every later row.
                if (yy == 0) vmin[xx] = minOf(xx + radius + 1, wm)
                p = pix[yw + vmin[xx]]
                sp[0] = p shr 16 and 0xff; sp[1] = p shr 8 and 0xff; sp[2] = p and 0xff
                rinsum += sp[0]; ginsum += sp[1]; binsum += sp[2]
                rsum += rinsum; gsum += ginsum; bsum += binsum
                stackpointer = (stackpointer + 1) % div
                val spp = stack[stackpointer % div]
                routsum += spp[0]; goutsum += spp[1]; boutsum += spp[2]
                rinsum -= spp[0]; ginsum -= spp[1]; binsum -= spp[2]
                yi++
            }
            yw += w
        }
        for (xx in 0 until w) {
            rinsum = 0; ginsum = 0; binsum = 0; routsum = 0; goutsum = 0; boutsum = 0
            rsum = 0; gsum = 0; bsum = 0
            // Starts radius rows above the top; maxOf(0, yp) makes those taps repeat row 0.
            yp = -radius * w
            for (i in -radius..radius) {
                yi = maxOf(0, yp) + xx
                stack[i + radius][0] = r[yi]; stack[i + radius][1] = g[yi]; stack[i + radius][2] = b[yi]
                rbs = r1 - abs(i)
                rsum += r[yi] * rbs; gsum += g[yi] * rbs; bsum += b[yi] * rbs
                if (i > 0) { rinsum += stack[i + radius][0]; ginsum += stack[i + radius][1]; binsum += stack[i + radius][2] }
                else { routsum += stack[i + radius][0]; goutsum += stack[i + radius][1]; boutsum += stack[i + radius][2] }
                // Stops advancing at the last row so that bitmaps shorter than the window repeat
                // their final row.
                if (i < hm) yp += w
            }
            yi = xx
            stackpointer = radius
            for (yy in 0 until h) {
                // Forces alpha to 0xff.
                pix[yi] = (dv[rsum] shl 16) or 0xff000000.toInt() or (dv[gsum] shl 8) or dv[bsum]
                rsum -= routsum; gsum -= goutsum; bsum -= boutsum
                stackstart = stackpointer - radius + div
                val sp = stack[stackstart % div]
                routsum -= sp[0]; goutsum -= sp[1]; boutsum -= sp[2]
                // Here vmin stores a row offset (row × w), not a row index.
                if (xx == 0) vmin[yy] = minOf(yy + r1, hm) * w
                p = xx + vmin[yy]
                sp[0] = r[p]; sp[1] = g[p]; sp[2] = b[p]
                rinsum += sp[0]; ginsum += sp[1]; binsum += sp[2]
                rsum += rinsum; gsum += ginsum; bsum += binsum
                stackpointer = (stackpointer + 1) % div
                val spp = stack[stackpointer]
                routsum += spp[0]; goutsum += spp[1]; boutsum += spp[2]
                rinsum -= spp[0]; ginsum -= spp[1]; binsum -= spp[2]
                yi += w
            }
        }
        // Writes the result into src, so the caller's copy is both consumed and returned.
        src.setPixels(pix, 0, w, 0, 0, w, h)
        return src
    }

    /**
     * Default size until start reads the real one.
     */
    private var screenW = 1080
    private var screenH = 2400
    /**
     * With a SupervisorJob, one failed render does not cancel later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}

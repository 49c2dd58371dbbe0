/*
 * Paints one of many procedural scenes into a screen-sized ARGB bitmap and gives it to
 * WallpaperManager for the home screen, the lock screen or both. apply measures the display with
 * screenSize, runs render off the main thread, sets the bitmap, and, when the home screen changed,
 * saves a signature string through SettingsStore. render builds a seven-colour palette plus
 * on-demand tones from ThemeEngine.ramp and seeds one Random from the style and seed. It then runs
 * the branch for the chosen WallStyle, and every branch draws through one shared Canvas and one
 * shared Paint.
 */
package com.minoto.launcher.system

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.Shader
import android.os.Build
import android.view.WindowManager
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.ui.theme.ThemeEngine
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Render the selected procedural scene and apply it as the wallpaper on selected screens. */
object Wallpapers {

    /**
     * Holds the seven packed ARGB colours a scene draws from. pal fills it from ThemeEngine.ramp,
     * dark or light, with bg and bg2 made at reduced chroma.
     */
    class Pal(val bg: Int, val bg2: Int, val deep: Int, val mid: Int, val vivid: Int, val soft: Int, val accent: Int)

    /**
     * Returns true only if rendering and setBitmap both finish without throwing. Any Throwable,
     * including one thrown inside render, is caught and reported as false. The work runs on
     * Dispatchers.Default so the full-screen bitmap is never drawn on the caller's thread.
     */
    suspend fun apply(
        ctx: Context, style: WallStyle, seed: Int, dark: Boolean,
        home: Boolean, lock: Boolean, accent: Int? = null,
    ): Boolean = withContext(Dispatchers.Default) {
        try {
            // The bitmap is exactly the size screenSize reports, so the scene is drawn at the
            // device's pixel size for the current orientation.
            val size = screenSize(ctx)
            val bmp = render(style, seed, size.first, size.second, dark, accent)
            val wm = WallpaperManager.getInstance(ctx)
            // The target flags are ORed together: home alone gives FLAG_SYSTEM, lock alone gives
            // FLAG_LOCK, and both together give both bits.
            val which = (if (home) WallpaperManager.FLAG_SYSTEM else 0) or
                (if (lock) WallpaperManager.FLAG_LOCK else 0)
            // A null visible-crop rectangle passes the whole bitmap, and true is the allowBackup
            // argument.
            wm.setBitmap(bmp, null, true, which)
            if (home) {
                // Remember which generated scene now sits on the home screen, tied to its wallpaper id.
                val dataWld = try { wm.getWallpaperId(WallpaperManager.FLAG_SYSTEM) } catch (e: Throwable) { -1 }
                SettingsStore.update {
                    // Example: a dark Mesh with seed 42, no accent override and wallpaper id 7
                    // gives "Mesh|42|0|1|7". A missing accent is written as 0.
                    it.copy(tideWall = "${style.name}|$seed|${accent ?: 0}|${if (dark) 1 else 0}|$dataWld")
                }
            }
            // The signature is written only for the home screen. A lock-only apply leaves the
            // stored signature as it was.
            true
        } catch (e: Throwable) { false }
    }

    /**
     * Returns width and height in pixels as a Pair of first and second.
     */
    fun screenSize(ctx: Context): Pair<Int, Int> {
        val wm = ctx.getSystemService(WindowManager::class.java)
        // API 30 and later read the bounds of the largest window the system allows. Older releases
        // fall back to the resources' DisplayMetrics.
        return if (Build.VERSION.SDK_INT >= 30) {
            val b = wm.maximumWindowMetrics.bounds
            Pair(b.width(), b.height())
        } else {
            val dm = ctx.resources.displayMetrics
            Pair(dm.widthPixels, dm.heightPixels)
        }
    }

    /** The seven-colour palette every scene draws from. */
    private fun pal(seed: Int, dark: Boolean, accent: Int? = null): Pal = if (dark) Pal(
        bg = ThemeEngine.ramp(seed, 6, chromaMul = 0.45f), bg2 = ThemeEngine.ramp(seed, 12, chromaMul = 0.45f),
        deep = ThemeEngine.ramp(seed, 20), mid = ThemeEngine.ramp(seed, 35),
        vivid = ThemeEngine.ramp(seed, 55), soft = ThemeEngine.ramp(seed, 75),
        accent = if (accent != null) ThemeEngine.ramp(accent, 70) else ThemeEngine.ramp(seed, 70, hueShift = 35f),
    ) else Pal(
        bg = ThemeEngine.ramp(seed, 97, chromaMul = 0.45f), bg2 = ThemeEngine.ramp(seed, 92, chromaMul = 0.45f),
        deep = ThemeEngine.ramp(seed, 80), mid = ThemeEngine.ramp(seed, 70),
        vivid = ThemeEngine.ramp(seed, 55), soft = ThemeEngine.ramp(seed, 90),
        accent = if (accent != null) ThemeEngine.ramp(accent, 80) else ThemeEngine.ramp(seed, 80, hueShift = 35f),
    )

    /**
     * Replaces c's alpha byte and keeps its RGB. Example: a = 0.5 gives (127 shl 24) or rgb, which
     * is alpha 0x7F. Values of a outside 0..1 are clamped to 0..255 before shifting.
     */
    private fun withAlpha(c: Int, a: Float): Int =
        (a * 255).toInt().coerceIn(0, 255).shl(24) or (c and 0xFFFFFF)

    /**
     * Mixes each RGB channel linearly from a (t = 0) toward b (t = 1), and the result is always
     * fully opaque. Example: a channel of 0x00 against 0xFF with t = 0.4 gives (255 * 0.4).toInt()
     * = 102. Each channel is clamped after mixing, so a t outside 0..1 cannot overflow a byte.
     */
    private fun blend(a: Int, b: Int, t: Float): Int {
        fun ch(shift: Int): Int {
            val av = (a shr shift) and 0xFF; val bv = (b shr shift) and 0xFF
            // Input alpha is ignored, because only shifts 16, 8 and 0 are read.
            return (bv * t + (1 - t) * av).toInt().coerceIn(0, 255)
        }
        return (0xFF shl 24) or (ch(16) shl 16) or (ch(8) shl 8) or ch(0)
    }

    /**
     * Draws the scene into a new w by h bitmap. The shared paint is left in the state each branch
     * sets it to, so any branch that switches to STROKE or sets a shader resets it before drawing
     * fills. If it didn't, a later blob or fill would inherit the wrong style or gradient.
     */
    fun render(style: WallStyle, seed: Int, w: Int, h: Int, dark: Boolean, accent: Int? = null): Bitmap {
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val cv = Canvas(bmp)
        val p = pal(seed, dark, accent)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val wf = w.toFloat(); val hf = h.toFloat()
        // Radii are scaled by the longer side, so blobs and rings cover the screen in both
        // portrait and landscape.
        val long = kotlin.math.max(wf, hf)
        // Kotlin evaluates the multiply before the infix xor, so the seed is (ordinal * 7919) xor
        // seed. Each branch takes its values from this one generator in order. Adding, removing or
        // reordering a nextFloat call therefore changes every later shape for the same stored
        // seed.
        val rng = Random(style.ordinal * 7919 xor seed)
        // Seed-ramp tones, cached per clamped tone.
        val tones = HashMap<Int, Int>()
        // The tone is clamped to 0..100 before both the cache lookup and the ramp call. Formulas
        // that run below 0 or above 100 therefore reuse the end tones.
        fun renderTon(tone: Int): Int =
            tones.getOrPut(tone.coerceIn(0, 100)) { ThemeEngine.ramp(seed, tone.coerceIn(0, 100)) }
        // Accent tones use the accent colour when one is given, otherwise the seed ramp shifted 35
        // degrees in hue, matching how pal builds its accent field. These tones are neither
        // clamped nor cached.
        fun renderAccTon(tone: Int): Int =
            if (accent != null) ThemeEngine.ramp(accent, tone) else ThemeEngine.ramp(seed, tone, hueShift = 35f)
        // Fills the whole canvas with a top-to-bottom gradient from c1 to c2, then clears the
        // shader.
        fun bg(c1: Int, c2: Int) {
            paint.shader = LinearGradient(0f, 0f, 0f, hf, c1, c2, Shader.TileMode.CLAMP)
            cv.drawRect(0f, 0f, wf, hf, paint); paint.shader = null
        }
        // Draws a radial glow whose centre has alpha a and which fades to fully transparent at
        // radius r. CLAMP keeps the edge transparent, so only the circle itself changes pixels.
        fun blob(cx: Float, cy: Float, r: Float, c: Int, a: Float) {
            paint.shader = RadialGradient(cx, cy, r, withAlpha(c, a), withAlpha(c, 0f), Shader.TileMode.CLAMP)
            cv.drawCircle(cx, cy, r, paint); paint.shader = null
        }
        // Traces a sine curve across the width in 6 px steps, running to wf + 6 so the last point
        // passes the right edge. With closeTo set, the path starts at (0, closeTo), follows the
        // curve, drops to (wf, closeTo) and closes, which gives a fillable band. With null, it is
        // an open line for stroking.
        fun wavePath(yBase: Float, amp: Float, freq: Float, phase: Float, closeTo: Float?, amp2: Float = 0f): Path {
            val pth = android.graphics.Path()
            if (closeTo != null) pth.moveTo(0f, closeTo)
            var x = 0f
            while (x <= wf + 6f) {
                // freq is the number of full cycles across the width. For example, freq 1.5 on a
                // 1080 px width reaches 3π at x = 1080.
                val t = x / wf * 2f * Math.PI.toFloat() * freq
                // amp2 adds a second ripple at 2.7 times the frequency with its phase running the
                // opposite way, which breaks up the regular shape. Its default of 0 gives a plain
                // sine.
                val y = yBase + amp * kotlin.math.sin(t + phase) + amp2 * kotlin.math.sin(t * 2.7f - phase * 1.3f)
                // Only the open form needs its first point as a moveTo. The closed form already
                // moved to the bottom-left corner.
                if (closeTo == null && x == 0f) pth.moveTo(x, y) else pth.lineTo(x, y)
                x += 6f
            }
            if (closeTo != null) { pth.lineTo(wf, closeTo); pth.close() }
            return pth
        }

        when (style) {
            WallStyle.Gradient -> {
                val stops = intArrayOf(p.deep, p.mid, p.vivid, p.soft)
                // Four stops with null positions are spaced evenly along a diagonal from the
                // top-left to (0.4 * w, h).
                paint.shader = LinearGradient(0f, 0f, wf * 0.4f, hf, stops, null, Shader.TileMode.CLAMP)
                cv.drawRect(0f, 0f, wf, hf, paint); paint.shader = null
                blob(wf * 0.85f, hf * 0.12f, long * 0.5f, p.accent, 0.35f)
            }

            WallStyle.Mesh -> {
                // Four large translucent blobs near the corners overlap on the two-tone background
                // to make a soft mesh.
                bg(p.bg, p.bg2)
                blob(wf * 0.15f, hf * 0.18f, long * 0.62f, p.vivid, 0.85f)
                blob(wf * 0.95f, hf * 0.42f, long * 0.55f, p.accent, 0.70f)
                blob(wf * 0.30f, hf * 0.80f, long * 0.60f, p.mid, 0.85f)
                blob(wf * 0.80f, hf * 0.95f, long * 0.45f, p.soft, 0.60f)
            }

            WallStyle.Waves -> {
                bg(renderTon(if (dark) 9 else 96), renderTon(if (dark) 24 else 88))
                blob(wf * 0.80f, hf * 0.14f, long * 0.5f, p.accent, if (dark) 0.34f else 0.50f)
                // Six overlapping bands are drawn back to front, each lower than the one before,
                // so nearer bands cover the lower part of farther ones. t runs from 0 for the
                // first band to 1 for the sixth.
                repeat(6) { i ->
                    val t = i / (6 - 1f)
                    val yBase = hf * (0.42f + 0.095f * i)
                    // Each band takes three random values, amplitude, frequency and phase, in that
                    // order.
                    val amp = hf * (0.030f + 0.012f * rng.nextFloat())
                    val freq = 1.2f + rng.nextFloat() * 0.8f
                    val phase = rng.nextFloat() * 2f * Math.PI.toFloat()
                    // Tones darken toward the front. Dark example: band 0 runs from tone 66 to
                    // tone 50, and band 5 (t = 1) runs from 22 to 10.
                    val topDeep = renderTon(if (dark) (66 - 44 * t).toInt() else (86 - 48 * t).toInt())
                    val topMid = renderTon(if (dark) (50 - 40 * t).toInt() else (70 - 44 * t).toInt())
                    // The gradient starts at the band's highest possible point, yBase - amp, so
                    // every band begins at its top colour.
                    paint.shader = LinearGradient(0f, yBase - amp, 0f, hf, topDeep, topMid, Shader.TileMode.CLAMP)
                    cv.drawPath(wavePath(yBase, amp, freq, phase, hf), paint)
                    paint.shader = null
                    // White crest line along each wave.
                    paint.style = Paint.Style.STROKE; paint.strokeWidth = w / 380f
                    paint.color = withAlpha(Color.WHITE, if (dark) 0.22f else 0.50f)
                    // The crest reuses the band's own amplitude, frequency and phase, so the line
                    // lies exactly on the filled edge.
                    cv.drawPath(wavePath(yBase, amp, freq, phase, null), paint)
                    // The style goes back to FILL before the next band is drawn.
                    paint.style = Paint.Style.FILL
                }
            }

            WallStyle.Dunes -> {
                bg(blend(p.soft, p.bg, 0.4f), p.bg)
                blob(wf * 0.5f, hf * 0.32f, long * 0.18f, p.accent, 0.9f)
                // Five layered hills from half height down to 0.9 h. Each takes two random
                // offsets, one for the left edge and one for the first control point.
                repeat(5) { i ->
                    val yBase = hf * (0.50f + i * 0.10f)
                    val path = android.graphics.Path()
                    path.moveTo(0f, hf)
                    path.lineTo(0f, yBase + rng.nextFloat() * (hf * 0.04f))
                    path.cubicTo(wf * 0.3f, yBase - rng.nextFloat() * (hf * 0.08f),
                        wf * 0.6f, yBase + hf * 0.09f, wf, yBase - hf * 0.03f)
                    path.lineTo(wf, hf); path.close()
                    // The colour steps from vivid at i = 0 to deep at i = 4 (i / 4 = 1).
                    paint.color = blend(p.vivid, p.deep, i / 4f)
                    cv.drawPath(path, paint)
                }
            }

            WallStyle.Orbs -> {
                bg(p.bg, p.bg2)
                repeat(9) { i ->
                    val r = long * (0.06f + 0.20f * rng.nextFloat())
                    val cx = wf * rng.nextFloat(); val cy = hf * rng.nextFloat()
                    // The colour cycles through four palette entries by i % 4, so orbs 0, 4 and 8
                    // are vivid.
                    val c = listOf(p.vivid, p.accent, p.mid, p.soft)[i % 4]
                    // The gradient centre sits up and to the left by 0.35 r and reaches 1.3 r,
                    // which puts the light highlight top-left and the deep stop past the
                    // lower-right rim.
                    paint.shader = RadialGradient(cx - r * 0.35f, cy - r * 0.35f, r * 1.3f,
                        intArrayOf(withAlpha(p.soft, 0.95f), withAlpha(c, 0.9f), withAlpha(p.deep, 0.85f)),
                        floatArrayOf(0f, 0.45f, 1f), Shader.TileMode.CLAMP)
                    cv.drawCircle(cx, cy, r, paint); paint.shader = null
                }
            }
            WallStyle.Aurora -> {
                bg(if (dark) p.bg else p.bg2, p.bg)
                repeat(7) { i ->
                    val x0 = wf * (i / 7f) + rng.nextFloat() * wf * 0.10f
                    val path = android.graphics.Path()
                    path.moveTo(x0, 0f)
                    // Two cubics outline a curved ribbon from the top edge down to 0.7 h. The
                    // second cubic runs back up the other side before the path closes.
                    path.cubicTo(x0 + wf * 0.30f, hf * 0.25f, x0 - wf * 0.25f, hf * 0.45f, x0 + wf * 0.15f, hf * 0.70f)
                    path.lineTo(x0 + wf * 0.28f, hf * 0.70f)
                    path.cubicTo(x0 - wf * 0.10f, hf * 0.45f, x0 + wf * 0.45f, hf * 0.25f, x0 + wf * 0.18f, 0f)
                    path.close()
                    val band = if (i % 2 == 0) p.vivid else p.accent
                    // The gradient is transparent at the top and at 0.7 h and peaks at alpha 0.55
                    // at 55 % of that span, so each curtain fades at both ends.
                    paint.shader = LinearGradient(0f, 0f, 0f, hf * 0.7f,
                        intArrayOf(withAlpha(band, 0f), withAlpha(band, 0.55f), withAlpha(band, 0f)),
                        floatArrayOf(0f, 0.55f, 1f), Shader.TileMode.CLAMP)
                    cv.drawPath(path, paint); paint.shader = null
                }
                blob(wf * 0.5f, hf * 1.05f, long * 0.6f, p.mid, 0.7f)
            }

            WallStyle.Rings -> {
                bg(p.bg, p.bg2)
                // The ring centre sits just outside the top-right corner, so only arcs show on
                // screen.
                val cx = wf * 1.05f; val cy = hf * 0.05f
                paint.style = Paint.Style.STROKE
                // Rings are drawn from the largest (i = 18, radius 1.26 times the longer side)
                // inward. Each has a 0.03 stroke on a 0.07 spacing, which leaves gaps between
                // them.
                for (i in 18 downTo 1) {
                    paint.strokeWidth = long * 0.03f
                    val band = blend(p.soft, p.deep, i / 18f)
                    // Alpha alternates: odd rings get 0.95 and even rings get 0.55. The colour
                    // moves from soft near the centre toward deep outward.
                    paint.color = withAlpha(band, 0.55f + (i % 2) * 0.4f)
                    cv.drawCircle(cx, cy, long * 0.07f * i, paint)
                }
                paint.style = Paint.Style.FILL
                blob(wf * 0.1f, hf * 0.95f, long * 0.5f, p.accent, 0.4f)
            }

            WallStyle.Ripples -> {
                bg(p.bg, p.bg2)
                blob(wf * 0.5f, hf * 0.5f, long * 0.7f, p.deep, 0.6f)
                paint.style = Paint.Style.STROKE
                // Each Triple is a centre x, a centre y and a ring count.
                val origins = listOf(
                    Triple(wf * 0.32f, hf * 0.38f, 14),
                    Triple(wf * 0.78f, hf * 0.70f, 10),
                )
                // Rings run from the outermost to the innermost, and each ellipse is twice as wide
                // as it is tall.
                for ((cx, cy, count) in origins) for (k in count downTo 1) {
                    val t = k / count.toFloat()
                    // Outer rings are thinner and fainter. With count 14, k = 14 (t = 1) gives a
                    // width factor of 0.6 and alpha of about 0.11, while k = 1 (t ≈ 0.07) gives
                    // about 1.53 and about 0.70.
                    paint.strokeWidth = long * 0.004f * (1.6f - t)
                    paint.color = withAlpha(blend(p.soft, p.accent, t), 0.75f * (1f - t * 0.85f))
                    val rx = long * 0.06f * k; val ry = long * 0.03f * k
                    cv.drawOval(cx - rx, cy - ry, cx + rx, cy + ry, paint)
                }
                paint.style = Paint.Style.FILL
            }

            WallStyle.Contour -> {
                bg(p.bg, p.bg2)
                blob(wf * 0.85f, hf * 0.20f, long * 0.5f, p.vivid, 0.35f)
                paint.style = Paint.Style.STROKE
                // Twenty-six contour lines are spread from 0.08 h to 0.98 h. Each takes one random
                // phase.
                repeat(26) { i ->
                    val t = i / (26 - 1f)
                    val yBase = hf * (0.08f + 0.9f * t)
                    val phase = rng.nextFloat() * 6f
                    // Every fifth line (i = 0, 5, 10 …) is an index line: twice the width and
                    // alpha 0.75 against 0.45. Widths scale with the bitmap width, relative to
                    // 1080 px.
                    paint.strokeWidth = w / 1080f * (if (i % 5 == 0) 3.2f else 1.6f)
                    paint.color = withAlpha(blend(if (dark) p.soft else p.vivid,
                        if (dark) p.accent else p.deep, t), if (i % 5 == 0) 0.75f else 0.45f)
                    val pth = android.graphics.Path()
                    // Starting at -8 means only the first point is below zero and becomes the
                    // moveTo. The loop overruns both edges so the lines reach the screen borders.
                    var x = -8f
                    while (x <= wf + 8f) {
                        val f = x / wf
                        val y = yBase + hf * 0.04f * kotlin.math.sin(t * 2.4f + (f * 5.1f + phase)) +
                            hf * 0.022f * kotlin.math.sin(f * 11.3f - phase * 0.7f)
                        if (x < 0f) pth.moveTo(x, y) else pth.lineTo(x, y)
                        x += 6f
                    }
                    cv.drawPath(pth, paint)
                }
                paint.style = Paint.Style.FILL
            }

            WallStyle.Pebbles -> {
                // Fourteen rounded capsules are drawn, each rotated about its own centre.
                bg(blend(p.bg, p.deep, 0.35f), p.bg)
                repeat(14) { i ->
                    val w2 = long * (0.07f + 0.13f * rng.nextFloat())
                    val cx = wf * rng.nextFloat(); val cy = hf * rng.nextFloat()
                    val c = listOf(p.soft, p.accent, p.vivid, p.mid)[i % 4]
                    // The canvas state is saved before rotating. Each pebble uses four random
                    // values: size, x, y and angle.
                    val save = cv.save(); cv.rotate(rng.nextFloat() * 180f, cx, cy)
                    paint.shader = LinearGradient(cx - w2, cy - w2, cx + w2, cy + w2,
                        withAlpha(blend(c, Color.WHITE, 0.35f), 0.55f), withAlpha(c, 0.30f), Shader.TileMode.CLAMP)
                    cv.drawRoundRect(cx - w2 * 1.3f, cy - w2, cx + w2 * 1.3f, cy + w2, w2 * 0.9f, w2 * 0.9f, paint)
                    paint.shader = null
                    paint.style = Paint.Style.STROKE; paint.strokeWidth = w / 540f
                    paint.color = withAlpha(Color.WHITE, 0.25f)
                    cv.drawRoundRect(cx - w2 * 1.3f, cy - w2, cx + w2 * 1.3f, cy + w2, w2 * 0.9f, w2 * 0.9f, paint)
                    paint.style = Paint.Style.FILL
                    // Restoring to the saved count undoes the rotation, so the next pebble is not
                    // drawn in this one's rotated frame.
                    cv.restoreToCount(save)
                }
            }

            WallStyle.Swell -> {
                bg(p.bg, p.bg2)
                blob(wf * 0.2f, hf * 0.18f, long * 0.45f, p.accent, 0.35f)
                // Three hills are drawn from back to front. Each is a single cubic closed down to
                // the bottom edge, filled with a gradient from a blend of soft and vivid to solid
                // deep.
                repeat(3) { i ->
                    val yBase = hf * (0.42f + 0.12f * i)
                    val path = android.graphics.Path()
                    path.moveTo(0f, hf); path.lineTo(0f, yBase + hf * 0.08f)
                    path.cubicTo(wf * 0.35f, yBase - hf * 0.16f, wf * 0.62f, yBase + hf * 0.12f, wf, yBase - hf * 0.02f)
                    path.lineTo(wf, hf); path.close()
                    paint.shader = LinearGradient(0f, yBase - hf * 0.1f, 0f, hf,
                        withAlpha(blend(p.soft, p.vivid, i / 2f), 0.95f), withAlpha(p.deep, 1f),
                        Shader.TileMode.CLAMP)
                    cv.drawPath(path, paint); paint.shader = null
                    paint.style = Paint.Style.STROKE; paint.strokeWidth = w / 300f
                    paint.color = withAlpha(p.soft, 0.6f - 0.15f * i)
                    // The crest repeats the hill's cubic without closing it, so only the top edge
                    // is stroked. Its alpha drops from 0.6 for the first hill to 0.3 for the
                    // third.
                    val crest = android.graphics.Path()
                    crest.moveTo(0f, yBase + hf * 0.08f)
                    crest.cubicTo(wf * 0.35f, yBase - hf * 0.16f, wf * 0.62f, yBase + hf * 0.12f, wf, yBase - hf * 0.02f)
                    cv.drawPath(crest, paint); paint.style = Paint.Style.FILL
                }
            }

            WallStyle.Shallows -> {
                bg(blend(p.vivid, p.bg, 0.25f), p.mid)
                paint.style = Paint.Style.STROKE
                // Three passes of 12 lines each. Pass 0 is the widest (5 units, scaled from 1080
                // px) and the most opaque (0.35), and pass 2 is 3 units at 0.19.
                repeat(3) { band ->
                    paint.strokeWidth = (5f - band) * (w / 1080f)
                    paint.color = withAlpha(blend(p.soft, Color.WHITE, 0.4f), 0.35f - 0.08f * band)
                    repeat(12) { i ->
                        val pth = android.graphics.Path()
                        // The lines are spaced evenly from y = 0 to y = h. Each draws a fresh
                        // random offset, so the passes do not line up and they form a caustic
                        // mesh.
                        val yL = i * hf / 11f; val off = rng.nextFloat() * 6.28f
                        var x = -10f
                        while (x <= wf + 10f) {
                            val f = x / wf
                            val y = yL + hf * 0.025f * kotlin.math.sin(f * 9f + off) + hf * 0.012f * kotlin.math.sin(f * 23f + off * 2f)
                            if (x < 0f) pth.moveTo(x, y) else pth.lineTo(x, y)
                            x += 8f
                        }
                        cv.drawPath(pth, paint)
                    }
                }
                paint.style = Paint.Style.FILL
                blob(wf * 0.7f, hf * 0.25f, long * 0.5f, p.accent, 0.35f)
            }

            WallStyle.Horizon -> {
                // The horizon sits at 0.56 h. The sky fills above it with three stops and the
                // water below with two.
                val y = hf * 0.56f
                paint.shader = LinearGradient(0f, 0f, 0f, y,
                    intArrayOf(p.deep, p.mid, blend(p.accent, p.soft, 0.4f)), null, Shader.TileMode.CLAMP)
                cv.drawRect(0f, 0f, wf, y, paint)
                paint.shader = LinearGradient(0f, y, 0f, hf,
                    intArrayOf(blend(p.mid, p.deep, 0.3f), p.bg), null, Shader.TileMode.CLAMP)
                cv.drawRect(0f, y, wf, hf, paint); paint.shader = null
                val cx = wf * 0.5f
                // A full-strength glow and a nearly opaque disk, raised slightly above the line,
                // form the sun.
                blob(cx, y, long * 0.16f, p.accent, 1f)
                paint.color = withAlpha(p.accent, 0.95f)
                cv.drawCircle(cx, y - long * 0.02f, long * 0.055f, paint)
                repeat(26) { i ->
                    val t = i / 26f
                    // The t * t spacing packs the reflection bars near the horizon. Bar 13 (t =
                    // 0.5) sits a quarter of the way down the water, plus 6 px.
                    val yl = y + (hf - y) * t * t + 6f
                    // Bars narrow and fade with distance. A random factor of 0.6 to 1.2 roughens
                    // their widths.
                    val half = wf * (0.03f + 0.12f * (1f - t)) * (0.6f + 0.6f * rng.nextFloat())
                    paint.color = withAlpha(p.accent, 0.55f * (1f - t))
                    cv.drawRoundRect(cx - half, yl, cx + half, yl + hf * 0.004f, 6f, 6f, paint)
                }
            }

            WallStyle.Bubbles -> {
                bg(p.bg, p.bg2)
                blob(wf * 0.5f, hf * 1.00f, long * 0.7f, p.vivid, 0.55f)
                repeat(70) { i ->
                    val r = long * (0.006f + 0.05f * rng.nextFloat() * rng.nextFloat())
                    val cx = wf * rng.nextFloat(); val cy = hf * (0.15f + 0.85f * rng.nextFloat())
                    val ringC = blend(p.soft, Color.WHITE, 0.3f)
                    paint.style = Paint.Style.STROKE
                    // The ring width grows with the radius, plus 1 px so even the smallest bubble
                    // stays visible.
                    paint.strokeWidth = r * 0.18f + 1f
                    paint.color = withAlpha(ringC, 0.25f + rng.nextFloat() * 0.45f)
                    cv.drawCircle(cx, cy, r, paint)
                    paint.style = Paint.Style.FILL
                    paint.color = withAlpha(Color.WHITE, 0.35f)
                    // A small white dot up and to the left of centre gives each bubble a
                    // highlight.
                    cv.drawCircle(cx - r * 0.35f, cy - r * 0.35f, r * 0.18f, paint)
                }
            }

            WallStyle.Shore -> {
                // The shore colour mixes the accent 55 % toward a fixed dark or light base, chosen
                // by theme.
                val shoreC = blend(p.accent, if (dark) 0xFF2A2520.toInt() else 0xFFF3E7D3.toInt(), 0.55f)
                bg(p.mid, p.deep)
                val land = android.graphics.Path()
                val lipY = hf * 0.62f
                land.moveTo(0f, lipY)
                // The land edge is one cubic from (0, 0.62 h) to (w, 0.60 h), closed along the
                // bottom of the canvas.
                land.cubicTo(wf * 0.3f, hf * 0.55f, wf * 0.65f, hf * 0.70f, wf, hf * 0.60f)
                land.lineTo(wf, hf); land.lineTo(0f, hf); land.close()
                paint.color = shoreC
                cv.drawPath(land, paint)
                repeat(3) { i ->
                    paint.style = Paint.Style.STROKE
                    // Three foam lines repeat the land curve, each lifted higher. They get thinner
                    // and fainter further out: w/120 at alpha 0.7 for the first, w/280 at 0.3 for
                    // the third.
                    paint.strokeWidth = w / (120f + 80f * i)
                    paint.color = withAlpha(Color.WHITE, 0.7f - 0.2f * i)
                    val yOff = hf * (0.008f + 0.02f * i)
                    val foam = android.graphics.Path()
                    foam.moveTo(0f, lipY - yOff)
                    foam.cubicTo(wf * 0.3f, hf * 0.55f - yOff, wf * 0.65f, hf * 0.70f - yOff, wf, hf * 0.60f - yOff)
                    cv.drawPath(foam, paint)
                }
                paint.style = Paint.Style.FILL
                blob(wf * 0.8f, hf * 0.2f, long * 0.4f, p.soft, 0.35f)
            }

            WallStyle.WaveLines -> {
                bg(renderTon(if (dark) 8 else 97), renderTon(if (dark) 20 else 90))
                blob(wf * 0.75f, hf * 0.2f, long * 0.55f, p.accent, if (dark) 0.28f else 0.40f)
                paint.style = Paint.Style.STROKE
                // Thirty-eight lines with no random input, so this scene depends only on the
                // seed's colours and the canvas size.
                repeat(38) { i ->
                    val t = i / (38 - 1f)
                    val yBase = hf * (0.06f + 0.9f * t)
                    // The amplitude follows sin(tπ). It is 0.012 h at the top and bottom lines and
                    // peaks at 0.062 h in the middle.
                    val amp = hf * (0.012f + 0.05f * kotlin.math.sin(t * Math.PI.toFloat()))
                    // Every sixth line is heavier and more opaque, and its colour moves from the
                    // seed tone to the accent tone down the screen.
                    paint.strokeWidth = w / 1080f * (if (i % 6 == 0) 3.4f else 1.5f)
                    paint.color = withAlpha(blend(renderTon(if (dark) 75 else 40),
                        renderAccTon(if (dark) 80 else 55), t), if (i % 6 == 0) 0.85f else 0.50f)
                    // A phase of t * 3.2 shifts each line slightly from the one above, and the
                    // 0.35 second ripple adds irregularity.
                    cv.drawPath(wavePath(yBase, amp, 1.6f, t * 3.2f, null, amp2 = amp * 0.35f), paint)
                }
                paint.style = Paint.Style.FILL
            }

            WallStyle.LayeredDunes -> {
                bg(blend(renderAccTon(if (dark) 30 else 92), renderTon(if (dark) 10 else 96), 0.5f),
                    renderTon(if (dark) 18 else 88))
                blob(wf * 0.5f, hf * 0.36f, long * 0.30f,
                    renderAccTon(if (dark) 70 else 85), 0.9f)
                // Seven dune layers from 0.40 h downward. Each uses wavePath closed to the bottom
                // edge with a fixed secondary ripple of 0.012 h.
                repeat(7) { i ->
                    val t = i / 6f
                    val yBase = hf * (0.40f + 0.085f * i)
                    val amp = hf * (0.035f + 0.010f * rng.nextFloat())
                    val freq = 0.9f + rng.nextFloat() * 0.5f
                    val phase = rng.nextFloat() * 6f
                    val path = wavePath(yBase, amp, freq, phase, hf, amp2 = hf * 0.012f)
                    // Dark example: the front layer (t = 1) gets tones 18 over 10, and the back
                    // layer (t = 0) gets 58 over 36.
                    val topC = renderTon((if (dark) 58 - 40 * t else 84 - 46 * t).toInt())
                    val botC = renderTon((if (dark) 36 - 26 * t else 64 - 40 * t).toInt())
                    paint.shader = LinearGradient(0f, yBase - hf * 0.05f, 0f, yBase + hf * 0.25f, topC, botC, Shader.TileMode.CLAMP)
                    cv.drawPath(path, paint); paint.shader = null
                    // Faint accent wash just below each crest.
                    paint.shader = LinearGradient(0f, yBase, 0f, yBase + hf * 0.12f,
                        withAlpha(renderAccTon(if (dark) 40 else 95), 0.22f), withAlpha(renderAccTon(50), 0f),
                        Shader.TileMode.CLAMP)
                    // The wash covers the full width for 0.12 h below yBase, fading from alpha
                    // 0.22 to transparent.
                    cv.drawRect(0f, yBase, wf, yBase + hf * 0.12f, paint); paint.shader = null
                }
            }

            WallStyle.RippleRings -> {
                bg(renderTon(if (dark) 8 else 96), renderTon(if (dark) 22 else 88))
                paint.style = Paint.Style.STROKE
                val origins = listOf(
                    Triple(wf * 0.28f, hf * 0.32f, 15),
                    Triple(wf * 0.74f, hf * 0.5f, 17),
                    Triple(wf * 0.40f, hf * 0.82f, 13),
                )
                // Three ring sets are drawn. Ring i has radius 0.065 i times the longer side, so
                // the largest ring of the 17-ring set reaches about 1.1 times that side.
                origins.forEachIndexed { idx, (cx, cy, n) ->
                    for (i in 1..n) {
                        val t = i / n.toFloat()
                        // Inner rings are thicker and more opaque. i = 1 is close to 4.2 units
                        // wide, and the outermost ring (t = 1) is 1.2 units at alpha 0.17.
                        paint.strokeWidth = w / 1080f * (1.2f + 3.0f * (1f - t))
                        // Each origin starts its colour sweep at a different offset.
                        paint.color = withAlpha(blend(renderTon(if (dark) 72 else 45),
                            renderAccTon(if (dark) 78 else 55),
                            ((idx.toFloat() / origins.size + t) % 2f).let { if (it > 1f) 2f - it else it }),
                            0.85f * (1f - t * 0.8f))
                        cv.drawCircle(cx, cy, long * 0.065f * i, paint)
                    }
                }
                paint.style = Paint.Style.FILL
                blob(wf * 0.5f, hf * 0.5f, long * 0.6f, p.vivid, 0.12f)
            }

            WallStyle.AuroraWaves -> {
                val skyTop = renderTon(if (dark) 5 else 95)
                val skyBottom = renderTon(if (dark) 14 else 86)
                bg(skyTop, skyBottom)
                // Sparse stars over the upper sky, dark theme only.
                if (dark) repeat(90) {
                    paint.color = withAlpha(Color.WHITE, 0.15f + 0.5f * rng.nextFloat())
                    // Stars are scattered over the top 60 % of the sky.
                    cv.drawCircle(wf * rng.nextFloat(), rng.nextFloat() * hf * 0.6f, w / 1080f * (rng.nextFloat() * 1.6f) + 0.6f, paint)
                }
                repeat(5) { i ->
                    val t = i / 4f
                    val startY = hf * (0.18f + 0.12f * i)
                    val thickness = hf * (0.16f + 0.05f * rng.nextFloat())
                    val drift = rng.nextFloat() * 6f
                    // The horizontal stretch, 0.8 to 1.7, sets how many waves each ribbon shows
                    // across the width.
                    val hShift = rng.nextFloat() * 0.9f + 0.8f
                    val ampBase = hf * (0.04f + 0.03f * rng.nextFloat())
                    val ribbonC = blend(renderTon(if (dark) 70 else 55),
                        renderAccTon(if (dark) 80 else 60), t)
                    val pth = android.graphics.Path()
                    var x = 0f
                    // The top edge is traced left to right. The loop below returns along the
                    // bottom edge right to left, and close joins the two into one ribbon.
                    while (x <= wf + 6f) {
                        val f = x / wf
                        val y = startY + ampBase * kotlin.math.sin(f * 2f * Math.PI.toFloat() * hShift + drift)
                        if (x == 0f) pth.moveTo(x, y) else pth.lineTo(x, y)
                        x += 6f
                    }
                    x = wf
                    while (x >= 0f - 6f) {
                        val f = x / wf
                        // The thickness is multiplied by between 0.5 and 1.1, and the bottom edge
                        // shares the top's wave, so the ribbon swells and narrows as it moves.
                        val y = startY + thickness * (0.8f + 0.3f * kotlin.math.sin(f * 5f + drift)) +
                            ampBase * kotlin.math.sin(f * 2f * Math.PI.toFloat() * hShift + drift)
                        pth.lineTo(x, y)
                        x -= 6f
                    }
                    pth.close()
                    // The gradient is transparent at the ribbon's top and bottom and peaks at 35 %
                    // of its span.
                    paint.shader = LinearGradient(0f, startY - ampBase, 0f, startY + thickness * 1.2f,
                        intArrayOf(withAlpha(ribbonC, 0f), withAlpha(ribbonC, if (dark) 0.75f else 0.60f), withAlpha(ribbonC, 0f)),
                        floatArrayOf(0f, 0.35f, 1f), Shader.TileMode.CLAMP)
                    cv.drawPath(pth, paint); paint.shader = null
                }
                blob(wf * 0.5f, hf * 1.08f, long * 0.6f, p.mid, if (dark) 0.6f else 0.35f)
            }

            WallStyle.SunsetWaves -> {
                // The sky gradient runs down to 0.52 h. Six waves then cover the water from 4 % to 89 % of
                // the way down.
                val horizon = hf * 0.52f
                val accDeep = renderAccTon(if (dark) 55 else 75)
                val accLight = renderAccTon(if (dark) 70 else 88)
                val midOfSand = renderTon(if (dark) 14 else 72)
                paint.shader = LinearGradient(0f, 0f, 0f, horizon,
                    intArrayOf(midOfSand, blend(renderTon(if (dark) 36 else 60), accDeep, 0.5f),
                        accLight),
                    null, Shader.TileMode.CLAMP)
                cv.drawRect(0f, 0f, wf, hf, paint); paint.shader = null
                // Sun on the horizon with its glow.
                val ssx = wf * 0.5f
                blob(ssx, horizon, long * 0.45f, renderAccTon(85), 0.85f)
                paint.color = withAlpha(renderAccTon(92), 1f)
                cv.drawCircle(ssx, horizon - long * 0.01f, long * 0.075f, paint)
                repeat(6) { i ->
                    val t = i / 5f
                    val yBase = horizon + (hf - horizon) * (0.04f + 0.17f * i)
                    // Nearer waves are taller and busier: amplitude runs from 0.006 h to 0.020 h
                    // and frequency from 2.2 to 3.95.
                    val amp = hf * (0.006f + 0.014f * t)
                    val freq = 2.2f + i * 0.35f
                    val drift = rng.nextFloat() * 6f
                    val path = wavePath(yBase, amp, freq, drift, hf)
                    val lumisC = blend(renderAccTon(if (dark) 55 else 70),
                        renderTon(if (dark) 30 else 45), t * 0.9f)
                    // The deep tone of each wave shifts with t. Dark: tone 18 at t = 0 down to 10
                    // at t = 1. Light: 38 down to 28.
                    val deepC = renderTon(if (dark) ((1 - t) * 8).toInt() + 10 else 38 - (10 * t).toInt())
                    paint.shader = LinearGradient(0f, yBase, 0f, hf, lumisC, deepC, Shader.TileMode.CLAMP)
                    cv.drawPath(path, paint); paint.shader = null
                    // Sun reflection streak on each wave.
                    paint.color = withAlpha(renderAccTon(90), 0.5f * (1f - t))
                    // The reflection streak narrows and fades toward the front wave, from a
                    // half-width of 0.14 w at alpha 0.5 to 0.04 w at alpha 0.
                    val rHalf = wf * (0.04f + 0.1f * (1f - t))
                    cv.drawRoundRect(ssx - rHalf, yBase + hf * 0.004f, ssx + rHalf, yBase + hf * 0.009f, 6f, 6f, paint)
                }
            }

            WallStyle.GlassWaves -> {
                // The background is a three-stop diagonal from the top-left to the bottom-right
                // corner.
                paint.shader = LinearGradient(0f, 0f, wf, hf,
                    intArrayOf(renderTon(if (dark) 22 else 80), renderTon(if (dark) 40 else 66),
                        renderAccTon(if (dark) 45 else 72)),
                    null, Shader.TileMode.CLAMP)
                cv.drawRect(0f, 0f, wf, hf, paint); paint.shader = null
                blob(wf * 0.20f, hf * 0.20f, long * 0.5f, Color.WHITE, if (dark) 0.18f else 0.45f)
                repeat(5) { i ->
                    val yBase = hf * (0.36f + 0.13f * i)
                    val amp = hf * (0.04f + 0.02f * rng.nextFloat())
                    val freq = 1.0f + rng.nextFloat()
                    val phase = rng.nextFloat() * 6f
                    // Translucent white pane fading toward the bottom, with a brighter rim.
                    paint.shader = LinearGradient(0f, yBase - amp, 0f, hf,
                        withAlpha(Color.WHITE, 0.26f - i / 4f * 0.05f),
                        withAlpha(Color.WHITE, 0.04f), Shader.TileMode.CLAMP)
                    cv.drawPath(wavePath(yBase, amp, freq, phase, hf, amp2 = amp * 0.3f), paint)
                    paint.shader = null
                    paint.style = Paint.Style.STROKE; paint.strokeWidth = w / 300f
                    paint.color = withAlpha(Color.WHITE, 0.55f - 0.08f * i)
                    cv.drawPath(wavePath(yBase, amp, freq, phase, null, amp2 = amp * 0.3f), paint)
                    paint.style = Paint.Style.FILL
                }
                // Each speck uses four random values, for alpha, x, y and radius, in that order.
                repeat(14) {                      // a few gleam specks
                    paint.style = Paint.Style.STROKE; paint.strokeWidth = w / 540f
                    paint.color = withAlpha(Color.WHITE, 0.20f + 0.30f * rng.nextFloat())
                    cv.drawCircle(wf * rng.nextFloat(), hf * (0.3f + 0.6f * rng.nextFloat()), long * (0.006f + 0.02f * rng.nextFloat()), paint)
                }
                paint.style = Paint.Style.FILL
            }

            WallStyle.Midnight -> {
                // The dark theme starts from a fixed near-black at the top. The light theme uses
                // the palette's background pair.
                bg(if (dark) 0xFF020306.toInt() else p.bg, if (dark) p.bg else p.bg2)
                // There are 140 dots in the top three quarters: white in the dark theme,
                // deep-coloured in the light theme. Their radii run from 0.6 to 2.8 px at a width
                // of 1080.
                repeat(140) {
                    paint.color = withAlpha(if (dark) Color.WHITE else p.deep, 0.2f + 0.6f * rng.nextFloat())
                    cv.drawCircle(wf * rng.nextFloat(), rng.nextFloat() * hf * 0.75f, w / 1080f * (rng.nextFloat() * 2.2f) + 0.6f, paint)
                }
                // Two glows centred at or below the bottom edge light the lower part of the sky.
                blob(wf * 0.5f, hf * 1.1f, long * 0.75f, p.vivid, 0.75f)
                blob(wf * 0.2f, hf * 1.0f, long * 0.4f, p.accent, 0.5f)
            }
        }
        // The caller owns the returned bitmap. Nothing in this object keeps a reference to it.
        return bmp
    }
}

/*
 * Turns app icons into square tile bitmaps, either drawn from an icon pack, clipped to a chosen
 * shape, themed onto a background, or recolored into one flat "uniform" color. `load` is the entry
 * point: it checks an LRU cache, picks a pack or system drawable, then routes it through `render`,
 * `uniform` or `uniFromBitmap`, and may pass the result through `normalize`. The uniform path
 * builds a glyph alpha mask from the monochrome layer, the adaptive foreground or luminance, tints
 * it with `colorize`, and blends it over the original in `assemble`. The cache is shared across
 * calls, and `clear` must be called for changed specs to render fresh results.
 */
package com.minoto.launcher.data

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.LruCache
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Renders final tile bitmaps: pack icon, filtered app icon, or uniform glyph. */
object IconLoader {
    /**
     * Holds at most 400 entries, counted one per bitmap because no sizeOf override is given, keyed
     * by app key plus spec string.
     */
    private val cache = LruCache<String, ImageBitmap>(400)

    /**
     * Shape handling: System draws the drawable as is; adaptive icons get both layers clipped to
     * the path; other drawables sit on a filled shape, inset 16% per side, so size 100 draws them
     * in 16..84.
     */
    private fun drawWithShape(d: Drawable, size: Int, shape: IconShape): Bitmap {
        val out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val cv = Canvas(out)
        val size2 = size.toFloat()
        val path = shapePath(shape, size2)
        val ad = d as? AdaptiveIconDrawable
        if (path == null) {
            d.setBounds(0, 0, size, size); d.draw(cv)
        } else if (ad != null) {
            cv.save(); cv.clipPath(path)
            // Layers spread 25% past each edge, 1.5× the tile, matching adaptive icons, whose
            // visible area is the central two-thirds of each layer.
            val ov = (size2 * 0.25f).toInt()
            ad.background?.let { it.setBounds(-ov, -ov, size + ov, size + ov); it.draw(cv) }
            ad.foreground?.let { it.setBounds(-ov, -ov, size + ov, size + ov); it.draw(cv) }
            cv.restore()
        } else {
            val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFF4F6FA.toInt() }
            cv.drawPath(path, fill)
            val ip = (size2 * 0.16f).toInt()
            d.setBounds(ip, ip, size - ip, size - ip); d.draw(cv)
        }
        return out
    }

    /**
     * Rec. 601 luma of the RGB channels, ignoring alpha, scaled to 0..1.
     */
    private fun lum(p: Int): Float = (((p shr 16) and 0xFF) * 0.299f + ((p shr 8) and 0xFF) * 0.587f + (p and 0xFF) * 0.114f) / 255f
    private fun lumMask(src: Bitmap): IntArray {
        val w = src.width; val h = src.height; val px = IntArray(w * h); src.getPixels(px, 0, w, 0, 0, w, h)
        // Samples a border ring 9% of the width wide, at least 1 pixel, to decide whether the icon
        // has an opaque backdrop.
        val ring = (w * 0.09f).toInt().coerceAtLeast(1)
        var sum = 0f; var cnt = 0
        for (y in 0 until h) for (x in 0 until w) {
            if (x < ring || y < ring || x >= w - ring || y >= h - ring) {
                val a = px[y * w + x] ushr 24; if (a > 220) { sum += lum(px[y * w + x]); cnt++ }
            }
        }
        // The ring holds about 4·w·ring pixels; for w=100, ring=9, a backdrop needs more than 1260
        // border pixels with alpha above 220.
        val bgLit = cnt > w * 4 * ring * 0.35f
        val bgLum = if (cnt > 0) sum / cnt else 0f
        val a = IntArray(w * h)
        for (k in a.indices) {
            val p = px[k]; val aa = p ushr 24
            // With a backdrop, pixels near its luminance fade out: alpha scales by 2.6× the luma
            // difference, so a difference of about 0.39 or more keeps full alpha and equal luma
            // gives 0.
            val v = if (bgLit) (aa * (kotlin.math.abs(lum(p) - bgLum) * 2.6f).coerceIn(0f, 1f)).toInt() else aa
            a[k] = v
        }
        return a
    }
    private fun colorize(a: IntArray, w: Int, h: Int, argb: Int): Bitmap {
        val rgb = argb and 0xFFFFFF; val out = IntArray(w * h)
        // Mask values must stay in 0..255, or the shift spills into the color bits.
        for (i in out.indices) out[i] = (a[i] shl 24) or rgb
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888)
    }

    private fun plateFor(size: Int, s: IconSpec): Bitmap {
        val bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        // System has no path in shapePath, so it is swapped for Squircle before the non-null
        // assertion.
        val shp = if (s.shape == IconShape.System) IconShape.Squircle else s.shape
        val path = shapePath(shp, size.toFloat())!!
        Canvas(bmp).drawPath(path, Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The plate uses uniColor at alpha 0x38 of 255, a faint backing behind the glyph.
            color = (0x38 shl 24) or (s.uniColor and 0xFFFFFF)
        })
        return bmp
    }

    private fun assemble(orig: Bitmap?, fx: Bitmap, s: IconSpec): Bitmap {
        val w = fx.width
        val base = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(base)
        // The original shows only when the glyph is partly transparent; at full strength it would
        // be fully covered.
        if (orig != null && s.uniStrength < 1f) canvas.drawBitmap(orig, 0f, 0f, null)
        val glyph = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888)
        val gc = Canvas(glyph)
        if (s.uniPlate) gc.drawBitmap(plateFor(w, s), 0f, 0f, null)
        gc.drawBitmap(fx, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        val p = Paint(Paint.FILTER_BITMAP_FLAG).apply {
            // The glyph layer fades by uniStrength, e.g. 0.6 gives alpha 153 over the original.
            alpha = (s.uniStrength.coerceIn(0f, 1f) * 255).toInt()
        }
        canvas.drawBitmap(glyph, 0f, 0f, p)
        return base
    }
    fun uniform(d: Drawable, s: IconSpec): Bitmap {
        // Forces full opacity onto uniColor regardless of its own alpha bits.
        val size = s.sizePx; val argb = (0xFFL shl 24).toInt() or s.uniColor
        val ad = d as? AdaptiveIconDrawable
        // The monochrome layer exists only from API 33 on; older devices fall through to the
        // foreground or luminance paths.
        val mono = if (Build.VERSION.SDK_INT >= 33) ad?.monochrome else null
        val orig = if (s.uniStrength < 1f) drawWithShape(d, size, s.shape) else null
        val fx: Bitmap? = when {
            mono != null -> {
                val m = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                val mo = (size * 0.25f).toInt()
                mono.setBounds(-mo, -mo, size + mo, size + mo)
                mono.colorFilter = PorterDuffColorFilter(argb, PorterDuff.Mode.SRC_IN)
                // The filter is cleared after drawing, so the tint does not stay on the drawable.
                mono.draw(Canvas(m)); mono.colorFilter = null; m
            }
            ad?.foreground != null -> {
                val fgCanvas = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                val mo = (size * 0.25f).toInt()
                ad.foreground!!.setBounds(-mo, -mo, size + mo, size + mo)
                ad.foreground!!.draw(Canvas(fgCanvas))
                val fpx = IntArray(size * size); fgCanvas.getPixels(fpx, 0, size, 0, 0, size, size)
                // Checks the central 60% square; at size 100 that is 20..79, 3600 pixels.
                val mid0 = (size * 0.20f).toInt(); val mid1 = size - mid0
                var hit = 0; var tot = 0
                for (y in mid0 until mid1) for (x in mid0 until mid1) {
                    tot++; if (fpx[y * size + x] ushr 24 > 200) hit++
                }
                // A foreground under 45% solid there (fewer than 1620 of 3600) is treated as a
                // glyph; a solid one gives null, falling back to the luminance mask.
                if (hit < tot * 0.45f) {
                    colorize(IntArray(fpx.size) { i ->
                        ((((fpx[i] ushr 24) - 90) * 255) / 110).coerceIn(0, 255)
                    }, size, size, argb)
                } else null
            }
            else -> null
        }
        val mask: Bitmap = fx ?: colorize(lumMask(drawWithShape(d, size, s.shape)), size, size, argb)
        return assemble(orig, mask, s)
    }

    /**
     * Any nonzero uniColor switches a spec into uniform coloring; zero disables it.
     */
    private fun IconSpec.tint() = uniColor != 0
    suspend fun load(context: Context, info: AppInfo, spec: IconSpec): ImageBitmap? = withContext(Dispatchers.IO) {
        val key = "${info.key}|$spec"
        // Returns from the whole block, skipping the rendering below on a cache hit.
        cache.get(key)?.let { return@withContext it }
        val density = context.resources.displayMetrics.densityDpi
        // An override of the form "a|b" goes to IconPacks.drawable; without one, a non-empty pack
        // is searched by the flattened component name.
        val src: Drawable? = (spec.override?.split("|", limit = 2)
            ?.takeIf { it.size == 2 }?.let { IconPacks.drawable(context, it[0], it[1]) })
            ?: spec.pack.takeIf { it.isNotEmpty() }
                ?.let { IconPacks.forComponent(context, it, info.component.flattenToString()) }
        val raw: Bitmap = when {
            // Pack icons are drawn unshaped, keeping the pack's artwork as is, and only recolored
            // when tinted.
            src != null -> src.let { drawPlain(it, spec.sizePx).run {
                if (spec.tint()) uniFromBitmap(this, spec) else this
            } }
            // Returns null from load when the repository supplies no drawable.
            spec.tint() -> uniform(AppRepo.icon(info, density) ?: return@withContext null, spec)
            else -> {
                val d = AppRepo.icon(info, density) ?: return@withContext null
                // Pack extras are only tried for unthemed, non-override specs with fallback
                // enabled; otherwise the icon is rendered in the spec's shape.
                val ex = if (spec.fallback && spec.pack.isNotEmpty() && spec.override == null &&
                    !spec.themed) IconPacks.extras(context, spec.pack) else null
                if (ex != null && ex.usable) {
                    IconPacks.applyExtras(context, spec.pack, ex, d, spec.sizePx, info.key.hashCode())
                } else render(d, spec)
            }
        }
        val out = if (spec.normalize) normalize(raw) else raw
        // Only successful results are cached; null returns happen earlier and are never stored.
        out.asImageBitmap().also { cache.put(key, it) }
    }

    /** Scales and centers the visible content so its larger side spans `strength` of the width;
     *  returns src unchanged when it is already close. */
    fun normalize(src: Bitmap, strength: Float = 0.92f): Bitmap {
        val w = src.width; val h = src.height
        val px = IntArray(w * h); src.getPixels(px, 0, w, 0, 0, w, h)
        var minX = w; var maxX = -1; var minY = h; var maxY = -1
        for (y in 0 until h) for (x in 0 until w)
            // Pixels with alpha above 24 count as visible, ignoring faint shadows and antialias
            // fringes.
            if ((px[y * w + x] ushr 24) > 24) {
                if (x < minX) minX = x; if (x > maxX) maxX = x
                if (y < minY) minY = y; if (y > maxY) maxY = y
            }
        // A fully transparent bitmap leaves the bounds inverted and is returned as is.
        if (maxX < minX || maxY < minY) return src
        val bw = (maxX - minX + 1).toFloat(); val bh = (maxY - minY + 1).toFloat()
        val target = strength * w
        // For w=100 and 80×60 content, target 92 gives s=1.15 and a centered 92×69 destination.
        val s = target / maxOf(bw, bh)
        // Skips redrawing when the scale is within 4% and the content center is within 2 pixels of
        // the tile center.
        if (kotlin.math.abs(s - 1f) < 0.04f &&
            kotlin.math.abs((minX + maxX) / 2f - w / 2f) < 2f &&
            kotlin.math.abs((minY + maxY) / 2f - h / 2f) < 2f) return src
        val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val cx = w / 2f; val cy = h / 2f
        val dw = bw * s / 2; val dh = bh * s / 2
        val dst = android.graphics.RectF(cx - dw, cy - dh, cx + dw, cy + dh)
        Canvas(out).drawBitmap(src, android.graphics.Rect(minX, minY, maxX + 1, maxY + 1),
            dst, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
        return out
    }

    /** Draws the icon in the spec's shape; themed icons get a bg plate with the monochrome layer
     *  or a desaturated, fg-tinted copy. */
    fun render(d: Drawable, spec: IconSpec): Bitmap {
        val size = spec.sizePx
        val out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val cv = Canvas(out)
        val s = size.toFloat()
        val shape = spec.shape
        if (spec.themed) {
            val bg = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = spec.bg }
            val path = shapePath(shape, s)
            // System has no path, so a circle is used as the themed plate.
            if (path != null) cv.drawPath(path, bg) else cv.drawCircle(s / 2, s / 2, s / 2, bg)
            val m = if (Build.VERSION.SDK_INT >= 33) (d as? AdaptiveIconDrawable)?.monochrome else null
            if (m != null) {
                val mo = (s * 0.25f).toInt()
                m.setBounds(-mo, -mo, size + mo, size + mo)
                m.colorFilter = PorterDuffColorFilter(spec.fg, PorterDuff.Mode.SRC_IN)
                m.draw(cv)
            } else {
                // The fallback glyph is 70% of the tile and offset 15%, so size 100 places it at
                // 15..85.
                val g = drawWithShape(d, (s * 0.70f).toInt(), spec.shape)
                val gp = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
                    colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
                    alpha = 235
                }
                val gOff = s * 0.15f
                cv.drawBitmap(g, gOff, gOff, gp)
                // A second pass multiplies the gray copy by fg at alpha 90, tinting it toward the
                // theme color.
                val tint = Paint().apply {
                    colorFilter = PorterDuffColorFilter(spec.fg, PorterDuff.Mode.MULTIPLY)
                    alpha = 90
                }
                cv.drawBitmap(g, gOff, gOff, tint)
            }
            return out
        }
        return drawWithShape(d, size, spec.shape)
    }
    fun drawPlain(d: Drawable, size: Int): Bitmap =
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).also {
            val c = Canvas(it); d.setBounds(0, 0, size, size); d.draw(c)
        }

    fun shapePath(shape: IconShape, s: Float): Path? = when (shape) {
        IconShape.System -> null
        IconShape.Circle -> Path().apply { addOval(0f, 0f, s, s, Path.Direction.CW) }
        // Rounded uses a 24% radius; Square keeps slightly softened 6% corners.
        IconShape.Rounded -> Path().apply { addRoundRect(RectF(0f, 0f, s, s), s * 0.24f, s * 0.24f, Path.Direction.CW) }
        IconShape.Square -> Path().apply { addRoundRect(RectF(0f, 0f, s, s), s * 0.06f, s * 0.06f, Path.Direction.CW) }
        IconShape.Teardrop -> Path().apply {
            val r = s * 0.5f; val t = s * 0.14f
            // Radii go top-left, top-right, bottom-right, bottom-left; only the bottom-right is
            // tight at 14%, making the point.
            addRoundRect(RectF(0f, 0f, s, s), floatArrayOf(r, r, r, r, t, t, r, r), Path.Direction.CW)
        }
        IconShape.Pebble -> Path().apply {
            val b = s * 0.46f; val t = s * 0.30f
            // Corners alternate radius pairs, 46% by 30% and 30% by 46%, for an uneven rounded
            // outline.
            addRoundRect(RectF(0f, 0f, s, s), floatArrayOf(b, t, t, b, b, t, t, b), Path.Direction.CW)
        }
        IconShape.Squircle -> Path().apply {
            val c = s / 2; val n = 4
            val steps = 96
            for (i in 0..steps) {
                val a = 2 * kotlin.math.PI * i / steps
                // Superellipse with exponent 4: x = c·sign(cos a)·|cos a|^(1/2), traced at 97
                // points, the last equal to the first.
                val x = c + Math.signum(kotlin.math.cos(a)) * c * kotlin.math.abs(kotlin.math.cos(a)).pow(2.0 / n)
                val y = c + Math.signum(kotlin.math.sin(a)) * c * kotlin.math.abs(kotlin.math.sin(a)).pow(2.0 / n)
                if (i == 0) moveTo(x.toFloat(), y.toFloat()) else lineTo(x.toFloat(), y.toFloat())
            }
            close()
        }
    }

    /** Uniform-colors a bitmap, keeping the original behind the glyph when uniStrength < 1. */
    fun uniFromBitmap(src: Bitmap, spec: IconSpec): Bitmap {
        val argb = (0xFFL shl 24).toInt() or spec.uniColor
        // The source is always passed as the original; assemble draws it only when uniStrength is
        // below 1.
        return assemble(src, colorize(lumMask(src), src.width, src.height, argb), spec)
    }
    /**
     * Drops every cached bitmap, so the next load of each key renders again.
     */
    fun clear() = cache.evictAll()
}

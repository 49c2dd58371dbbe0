/*
 * Draws a glass panel over whatever lies behind it. Each frame the backdrop is recorded into a
 * padded graphics layer, a render effect (the refraction shader, a blur, or none) is attached to
 * that layer, and the layer is drawn inside the shape's outline with a tint and a rim. The
 * outline, the effect, the shadow path and the rim brush are cached in fields and rebuilt only
 * when their inputs change. Setting fxKey to 0 is the shared signal that forces the effect to be
 * rebuilt on the next draw. onGloballyPositioned supplies the screen origin and scale that
 * backdrop recording and tint floor sampling rely on, and update swaps the inputs. onAttach must
 * obtain a layer before draw can use any effect; without one, or on the flat tier, a plain tinted
 * panel is drawn.
 */
package com.minoto.launcher.ui.common

import A0.J
import B2.j5
import B2.k5
import B2.r4
import B2.r5
import B2.s4
import B2.x5
import android.graphics.Path
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import c0.o_2
import d2.h
import i0.a_2
import i0.d_2
import i0.f_2
import j0.O_2
import j0.Q_2
import j0.S_2
import j0.T_2
import j0.U_2
import j0.W_2
import j0.Z_2
import j0.a0_2
import j0.g0_2
import j0.j_2
import j0.l_2
import j0.w_2
import java.util.Arrays
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import shaders.ShaderUniforms

/**
 * Draw node for a glass panel: the backdrop is recorded into a padded layer, run through a
 * refraction or blur effect, bounded by the shape's outline and tinted.
 */
internal class GlassNode(
    var backdrop: LiquidBackdrop,
    var shape: g0_2,
    var style: LiquidGlassStyle,
    var tintFloor: ((d_2) -> Float)?,
) : o_2(), A0.o_2, A0.p_2 {

    /**
     * Redraw requests are left to update and onGloballyPositioned, which call A0.f_2.n(this) when
     * their inputs change.
     */
    override val shouldAutoInvalidate: Boolean get() = false

    // Layer holding the backdrop recording; the effect applies to this layer only.
    // Held from attach until detach.
    private var layer: m0.b_2? = null

    // Effect for the current inputs, rebuilt only when its key changes or it was dropped.
    private var fx: a0_2? = null
    /**
     * Key of the inputs that fx was built from; code elsewhere sets it to 0 to request a rebuild,
     * and effectKey itself never returns 0.
     */
    private var fxKey = 0L
    /**
     * Margin in pixels added on every side of the layer so the blur and the refraction can sample
     * past the node's edges; it is recomputed together with the effect.
     */
    private var padPx = 0

    // Corner radii handed to the refraction shader.
    private var radii = FloatArray(4)

    /**
     * Returns null below API 31 and for radii of 0.5 or less, so a tiny radius means no effect at
     * all; the negated comparison also sends NaN to null.
     */
    private fun buildBlur(radius: Float): a0_2? {
        if (Build.VERSION.SDK_INT < 31 || !(radius > 0.5f)) return null
        return l_2(
            RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP)
        )
    }

    /**
     * Sets every uniform on the shader returned by LiquidShader.shared() from the size, style,
     * floor and the light field, then wraps the shader in an effect; each build writes all
     * uniforms afresh.
     */
    private fun buildLiquid(
        scope: l0.e_2,
        size: Long,
        s: LiquidGlassStyle,
        floor: Float,
        radius: Float,
    ): a0_2 {
        val shader = LiquidShader.shared()
        val bevel = s.d
        val widthPx = f_2.d(size)
        val heightPx = f_2.b(size)
        // Half the shorter side caps every corner radius; for example, a 300×120 panel gives maxR
        // = 60, so an 80 corner becomes 60.
        val maxR = min(widthPx, heightPx) / 2f
        // Per-corner radii of a corner-based shape, mirrored under RTL; 0 for other shapes.
        val shape = shape
        if (shape is D.e_2) {
            val rtl = scope.layoutDirection == V0.k_2.Rtl
            val start = shape.a.a(size, scope)
            val end = shape.b.a(size, scope)
            val bl = shape.c.a(size, scope)
            val br = shape.d.a(size, scope)
            // Under RTL the start/end values swap, so index 0 and 1 hold the top pair and 2 and 3
            // the bottom pair in fixed left/right order.
            radii[0] = if (rtl) end else start
            radii[1] = if (rtl) start else end
            radii[2] = if (rtl) br else bl
            radii[3] = if (rtl) bl else br
        } else Arrays.fill(radii, 0, radii.size, 0f)
        radii.forEachIndexed { i, it -> radii[i] = it.coerceIn(0f, maxR) }
        // For bevel 0.5 this is scope.S(29). It is capped at 0.95·maxR so the bevel cannot span
        // the whole panel, and it is floored at 1.
        val bevelPx = min(scope.S(18f + 22f * bevel), maxR * 0.95f).coerceAtLeast(1f)
        // Refraction is clamped to [0, 2] and depth may not exceed 1.1·bevelPx; for example,
        // bevelPx 40 limits depth to 44.
        val depth = min(scope.S(10f + 26f * bevel) * s.refraction.coerceIn(0f, 2f), 1.1f * bevelPx)
        // Lens depth scales with the style's strength factor m.
        val lens = depth * s.m
        val rim = s.baseTint
        // Reads the light field, which draw sets just before it calls buildLiquid, so the shader
        // sees the current snapped angle.
        val lightRad = Math.toRadians(this.light.toDouble())
        ShaderUniforms.setSize(shader, widthPx, heightPx)
        ShaderUniforms.setOffset(shader, padPx.toFloat(), padPx.toFloat()) // node origin inside the padded layer
        LiquidShaderUniforms.setCornerRadii(shader, radii[0], radii[1], radii[2], radii[3])
        LiquidShaderUniforms.setBevel(shader, bevelPx)
        LiquidShaderUniforms.setLens(shader, lens)
        // Dispersion 2 gives 0.28; any value above about 2.86 reaches the 0.40 cap.
        LiquidShaderUniforms.setDispersion(shader, (s.dispersion * 0.14f).coerceIn(0f, 0.40f))
        LiquidShaderUniforms.setSaturation(shader, s.saturation * (1.18f + 0.5f * bevel))
        // With bevel 1, dark styles get -0.06 and light styles get 0.06.
        LiquidShaderUniforms.setBrightness(shader, if (s.dark) -0.02f - 0.04f * bevel else 0.03f + 0.03f * bevel)
        // The first three tint values come from baseTint through w_2.h, g and e, and the tint
        // floor is passed as the fourth value.
        ShaderUniforms.setTint(shader, w_2.h(rim), w_2.g(rim), w_2.e(rim), floor)
        ShaderUniforms.setRim(shader, s.m * (s.rim.coerceIn(0f, 2f) * if (s.dark) 0.60f else 0.85f))
        // The angle becomes a unit vector; -120° gives about (-0.5, -0.87).
        ShaderUniforms.setLightDirection(shader, cos(lightRad).toFloat(), sin(lightRad).toFloat())
        LiquidShaderUniforms.setRimWidth(shader, scope.S(1.6f))
        val effect = LiquidShaderUniforms.createEffect(shader)
        // A blur above half a pixel is chained after the refraction shader.
        return if (radius > 0.5f)
            l_2(RenderEffect.createChainEffect(
                effect,
                RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP)
            ))
        else l_2(effect)
    }

    /**
     * Outline that clipPath currently holds. It is compared by identity, so a new outline object
     * always rebuilds the path even when it is equal.
     */
    private var clipFor: U_2? = null
    private val clipPath: W_2 = Z_2.i()

    // Runs [block] clipped to [outline]; a rectangle needs no clip.
    private inline fun clipToOutline(scope: l0.e_2, outline: U_2, block: (l0.e_2) -> Unit) {
        // S_2 runs block with no clip. T_2 and Q_2 apply an intersecting clip around block and
        // undo it afterwards, pairing each g() with an a().
        when (outline) {
            is S_2 -> {
                scope.c0().g()
                block(scope)
            }
            is T_2 -> {
                // The path is rebuilt only when a different outline object arrives; draw keeps the
                // same object until the size or the inputs change.
                if (clipFor !== outline) {
                    (clipPath as j_2).k()
                    W_2.b(clipPath, outline.a)
                    clipFor = outline
                }
                scope.c0().g().g()
                scope.c0().g().u(clipPath, 1) // clip.intersect
                block(scope)
                scope.c0().g().a()
            }
            is Q_2 -> {
                scope.c0().g().g()
                scope.c0().g().u(outline.a, 1)
                block(scope)
                scope.c0().g().a()
            }
        }
    }

    // Records the backdrop into the layer: offset by the pad, scaled back from screen to
    // layout pixels and shifted so the backdrop under this node lands at its origin.
    private fun recordBackdropPass(layerScope: l0.e_2) {
        // Every transform is undone in a finally block in reverse order, so the layer scope's
        // transform returns to its start even if drawBackdrop throws.
        val off = padPx.toFloat()
        (layerScope.c0().e as h).J(off, off)
        try {
            // For example, a node shown at 2× records the backdrop at 0.5×, so one layer pixel
            // covers one layout pixel.
            val sx = 1f / scaleX
            val sy = 1f / scaleY
            val canvas = layerScope.c0()
            val saved = canvas.p()
            canvas.g().g()
            try {
                (canvas.e as h).H(sx, sy, 0L)
                // At scale 1 with screenPos (100, 400), the translation is (-100, -400), so
                // backdrop point (100, 400) lands at (padPx, padPx) in the layer.
                val negX = -i0.c_2.e(screenPos)
                val negY = -i0.c_2.f(screenPos)
                (layerScope.c0().e as h).J(negX, negY)
                try {
                    backdrop.drawBackdrop(layerScope)
                } finally {
                    (layerScope.c0().e as h).J(-negX, -negY)
                }
            } finally {
                canvas.g().a()
                canvas.K(saved)
            }
        } finally {
            (layerScope.c0().e as h).J(-off, -off)
        }
    }

    private var outline: U_2? = null
    private var outlineSize = 9205357640488583168L // unspecified size (NaN, NaN)

    // Value hash of the effect inputs, built from the floats' raw bits.
    private fun effectKey(
        size: Long, s: LiquidGlassStyle, floor: Float, liquid: Boolean, radius: Float,
    ): Long {
        // Hash with multiplier 31 and seed 17. Width, height, floor, radius and the liquid flag
        // are mixed by raw float bits, then the style's and the shape's hashCode are added.
        var k = 17L
        fun mix(f: Float) { k = k * 31 + java.lang.Float.floatToRawIntBits(f) }
        mix(f_2.d(size)); mix(f_2.b(size)); mix(floor); mix(radius); mix(if (liquid) 1f else 0f)
        k = k * 31 + s.hashCode(); k += shape.hashCode() * 7L
        // 0 is kept as the rebuild marker that fxKey resets use.
        return if (k == 0L) 1L else k
    }

    /**
     * Light angle in degrees. draw replaces it before building the effect key, and buildLiquid
     * reads it.
     */
    private var light = -120f
    /**
     * Ratio of screen size to layout size on each axis, 1 until the node is positioned; it also
     * sizes the rect used to sample the tint floor.
     */
    private var scaleX = 1f
    private var scaleY = 1f

    // Node origin on screen.
    private var screenPos = 0L

    // Screen rect the tint floor was last sampled for.
    private var floorRect = d_2.e

    // Tint floor, quantized to 1/25 steps.
    private var floor = 0f
    private val shadowPath = Path()
    private var shadowPaint: android.graphics.Paint? = null
    /**
     * Blur that the paint's mask filter was built with; starting at -1 makes the first comparison
     * differ for any non-negative blur.
     */
    private var shadowBlur = -1f
    private val shadowRadii = FloatArray(8)
    private val shadowRect = android.graphics.RectF()

    // Rim gradient brush, built once and reused across frames.
    private var rimBrushDark: j0.r_2? = null
    /**
     * Kept in a field so the same lambda instance goes to the layer recording call every frame.
     */
    private val recordBackdrop: (l0.e_2) -> Unit = { layerScope ->
        recordBackdropPass(layerScope)
    }

    /**
     * Every return path of draw ends with node.a().
     */
    override fun l0.c_2.draw() {
        val node = this as J
        val size = node.d.f()
        // Panels under 1 on either side skip all glass drawing.
        if (f_2.d(size) < 1f || f_2.b(size) < 1f) {
            node.a()
            return
        }
        val s = style
        // The outline is recreated when it is missing or the size has changed, and the effect key
        // is reset with it.
        if (outline == null || !f_2.a(outlineSize, size)) {
            outline = shape.createOutline_Pq9zytI(size, node.layoutDirection, this)
            outlineSize = size
            fxKey = 0L
        }
        val outline = outline!!
        val tier = LiquidGlass.tier
        val layer = layer
        // Tint floor sampled for the node's screen rect; a new value forces an effect rebuild.
        val tintFloor = tintFloor
        if (tintFloor != null) {
            // The sample rect is the node's screen origin with its size multiplied by the scale;
            // for example, 200×80 at scale 1.5 samples 300×120.
            val lumRegion = k5.b(
                screenPos,
                r5.a(f_2.d(size) * scaleX, f_2.b(size) * scaleY),
            )
            if (lumRegion != floorRect) {
                floorRect = lumRegion
                // Quantizing limits rebuilds. For example, 0.43 gives round(10.75) = 11, and 11/25
                // = 0.44; only a change of step resets fxKey.
                val u = (tintFloor(lumRegion).coerceIn(0f, 1f) * 25f).roundToInt() / 25f
                if (u != floor) { floor = u; fxKey = 0L }
            }
        }
        // The tint never falls below the sampled floor; tintAmount 0.2 with floor 0.36 gives 0.36.
        val effectiveTint = max(s.tintAmount, floor)
        // Flat panels get extra opacity: a tint of 0.36 yields 0.78, and any tint from 0.52 up is
        // capped at 0.94.
        if (layer == null || tier == LiquidGlass.Tier.Flat) {
            // Flat tier or no layer: a plain tinted panel inside the outline.
            Z_2.r(this, outline,
                w_2.b(
                    (effectiveTint + 0.42f).coerceAtMost(0.94f),
                    s.baseTint
                ))
            drawRim(node, outline, s)
            node.a()
            return
        }

        // Liquid tier uses the refraction shader on API 33+; otherwise a blur on API 31+,
        // and no effect below that.
        val liquid = tier == LiquidGlass.Tier.Liquid && Build.VERSION.SDK_INT >= 33

        val radius = node.S(s.blurDp)
        // Light angle snapped to 3° steps.
        light = LiquidGlass.lightAngle.let { if (it.isNaN()) s.lightAngle else (it / 3f).roundToInt() * 3f }
        // The light angle is mixed in here because effectKey does not see it.
        val key = effectKey(size, s, effectiveTint, liquid, radius) * 31 + light.toRawBits()
        if (key != fxKey || fx == null) {
            fxKey = key
            // Pad the layer for the effect's spill, capped at 40 dp.
            padPx = min(radius * 1.5f, node.S(40f)).roundToInt()
            fx = when {
                liquid -> buildLiquid(this, size, s, effectiveTint, radius)
                Build.VERSION.SDK_INT >= 31 -> buildBlur(radius)
                else -> null
            }
        }

        // Shadow first, so the panel (drawn on top) sits on it.
        if (s.shadow > 0f && s.m > 0f) drawShadow(node, outline, s)

        val impl = layer.a
        // The effect is reassigned only when it is not equal to the one the layer already holds.
        if (impl.u() != fx) impl.n(fx)

        // The layer starts padPx above and left of the node and is padPx larger on each side.
        val origin = r4.a(-padPx, -padPx)
        // origin packs (-padPx, -padPx) into a Long with x in the high 32 bits and y in the low
        // 32, which is how impl.v receives it.
        if (layer.s != origin) {
            layer.s = origin
            impl.v((origin shr 32).toInt(), (origin and 0xFFFFFFFFL).toInt(), layer.t)
        }
        // Layer size is the rounded content size plus padPx on both sides; for example, 200.4×80
        // with padPx 18 gives 236×116.
        val contentW = f_2.d(size).roundToInt()
        val contentH = f_2.b(size).roundToInt()
        val redraway = padPx * 2
        val w = contentW + redraway
        val h = contentH + redraway
        node.w(s4.a(w, h), recordBackdrop, layer)

        if (liquid) {
            // The shader bounds rounded and rectangular panels itself; other shapes are clipped.
            if (outline is T_2 || outline is S_2) {
                x5.a(layer, this)
            } else {
                clipToOutline(this, outline) { x5.a(layer, it) }
            }
        } else {
            // Blurred backdrop washed with the tint, inside the outline, then the rim.
            clipToOutline(this, outline) {
                x5.a(layer, it)
                l0.e_2.p0(it, w_2.b(effectiveTint, s.baseTint), 0L, 0L, 0f, 126)
            }
            // The liquid path makes no rim call, because buildLiquid passes the rim strength to
            // the shader instead.
            drawRim(this, outline, s)
        }
        node.a()
    }

    private fun drawRim(drawScope: l0.e_2, outline: U_2, s: LiquidGlassStyle) {
        // A rim of zero or below draws nothing and leaves the brush unbuilt.
        if (s.rim <= 0f) return
        // Gradient from the origin towards infinity, built on first use.
        val brush = rimBrushDark
            ?: O_2(listOf(w_2(
                w_2.b(0.55f,
                    w_2.d)), w_2(w_2.b(0.06f,
                    w_2.d)), w_2(w_2.b(0.22f,
                    w_2.d))), 0L, 9187343241974906880L, 0)
                .also { rimBrushDark = it }
        // Rim alpha is capped at 1, and dark styles scale it to 80%; rim 1.5 on a dark style gives
        // 0.8.
        val a = s.rim.coerceAtMost(1f) * if (s.dark) 0.80f else 1f
        Z_2.q(
            drawScope, outline, brush, a * 1f,
            l0.i_2(
                drawScope.S(1f), 0f, 0, 0, 30
            ),
            48
        )
    }

    private fun drawShadow(node: l0.e_2, outline: U_2, s: LiquidGlassStyle) {
        if (Build.VERSION.SDK_INT < 28) return
        // Rebuild the cached path only when the outline changes, else reuse it.
        if (shadowFor !== outline) {
            shadowPath.reset()
            when (outline) {
                is S_2 -> shadowPath.addRect(outline.a.a, outline.a.b_3, outline.a.c, outline.a.d,
                    Path.Direction.CW)
                is T_2 -> {
                    val r = outline.a
                    shadowRect.set(r.a, r.b_3, r.c, r.d)
                    shadowRadii[0] = a_2.b(r.e); shadowRadii[1] = a_2.c(r.e)
                    shadowRadii[2] = a_2.b(r.f); shadowRadii[3] = a_2.c(r.f)
                    shadowRadii[4] = a_2.b(r.g); shadowRadii[5] = a_2.c(r.g)
                    shadowRadii[6] = a_2.b(r.h); shadowRadii[7] = a_2.c(r.h)
                    shadowPath.addRoundRect(shadowRect, shadowRadii, Path.Direction.CW)
                }
                is Q_2 -> {
                    val path = outline.a
                    if (path == null) throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
                    shadowPath.set(path.a)
                }
            }
            shadowFor = outline
        }
        // Blur grows with the style's d factor.
        val blur = node.S(10f + 8f * s.d)
        val paint = shadowPaint ?: android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
            .also { shadowPaint = it }
        if (blur != shadowBlur) {
            paint.maskFilter = android.graphics.BlurMaskFilter(blur, android.graphics.BlurMaskFilter.Blur.NORMAL)
            shadowBlur = blur
        }
        // Alpha follows the shadow amount and the strength factor m.
        paint.color = android.graphics.Color.argb(
            K3.a_2.a(56.1f * s.shadow.coerceIn(0f, 2f) * s.m).coerceIn(0, 255),
            0, 0, 0)
        val nc = j0.d_2.a(node.c0().g())
        nc.save()
        B0.Z_2.m(nc, shadowPath)
        // The path is drawn shifted down by node.S(3), and save/restore keep that translation from
        // affecting later drawing.
        nc.translate(0f, node.S(3f))
        nc.drawPath(shadowPath, paint)
        nc.restore()
    }

    // Outline that [shadowPath] was built from.
    private var shadowFor: U_2? = null

    /**
     * On the flat tier no layer is taken, so draw uses the plain panel; a later tier change gets a
     * layer only after the node is attached again.
     */
    override fun onAttach() {
        // The layer comes from the owner's graphics context and is released in onDetach.
        if (LiquidGlass.tier == LiquidGlass.Tier.Flat) return
        layer = (A0.f_2.u(this) as B0.D_2).graphicsContext.b()
    }

    /**
     * Dropping fx and resetting fxKey makes the next attach rebuild the effect for its new layer.
     */
    override fun onDetach() {
        layer?.let { (A0.f_2.u(this) as B0.D_2).graphicsContext.a(it) }
        layer = null
        fx = null
        fxKey = 0L
    }

    override fun onGloballyPositioned(coordinates: y0.n_2) {
        // Screen origin and scale from the mapped origin and far corner; when the first
        // mapping throws, the second one is used.
        val w = (coordinates.X() shr 32).toInt().toFloat()
        val h = (coordinates.X() and 0xFFFFFFFFL).toInt().toFloat()
        val origin = runCatching { i0.c_2(coordinates.b(0L)) }
            .getOrElse { i0.c_2(coordinates.o(0L)) }.a
        val corner = runCatching { i0.c_2(coordinates.b(j5.a(w, h))) }
            .getOrElse { i0.c_2(coordinates.o(j5.a(w, h))) }.a
        // Scale is (mapped corner − mapped origin) / size; for example, width 200 mapping from x
        // 50 to x 350 gives 1.5. Ratios at or below 0.01 and zero sizes fall back to 1.
        val sx = if (w > 0f) ((i0.c_2.e(corner) - i0.c_2.e(origin)) / w).takeIf { it > 0.01f } ?: 1f
        else 1f
        val sy = if (h > 0f) ((i0.c_2.f(corner) - i0.c_2.f(origin)) / h).takeIf { it > 0.01f } ?: 1f
        else 1f
        // Redraw is requested only when the origin or the scale actually moved; the backdrop
        // offset and the tint floor rect both read these fields.
        if (!i0.c_2.c(origin, screenPos) || sx != scaleX || sy != scaleY) {
            screenPos = origin
            scaleX = sx
            scaleY = sy
            A0.f_2.n(this)
        }
    }

    /**
     * Size changes are picked up in draw by comparing against outlineSize.
     */
    override fun onMeasureResultChanged() {}

    fun update(
        b: LiquidBackdrop,
        sh: g0_2,
        st: LiquidGlassStyle,
        tf: ((d_2) -> Float)?,
    ) {
        // tintFloor is compared by identity, so passing a new lambda instance counts as a change
        // and rebuilds both the outline and the effect.
        val outlineChanged = b != backdrop || sh != shape || st != style || tf !== tintFloor
        // Resetting floorRect to d_2.e makes the next draw sample the new function even when the
        // rect is unchanged.
        if (tf !== tintFloor) floorRect = d_2.e
        backdrop = b
        shape = sh
        style = st
        tintFloor = tf
        // Any change forces the outline and the effect to be rebuilt.
        if (outlineChanged) { fxKey = 0L; outline = null; A0.f_2.n(this) }
    }

}

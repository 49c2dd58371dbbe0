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

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path as ComposePath
import androidx.compose.ui.graphics.RenderEffect as ComposeRenderEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.asComposeRenderEffect
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.requireGraphicsContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import android.graphics.Path
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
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
    var shape: Shape,
    var style: LiquidGlassStyle,
    var tintFloor: ((Rect) -> Float)?,
) : Modifier.Node(), DrawModifierNode, GlobalPositionAwareModifierNode {

    /**
     * Redraw requests are left to update and onGloballyPositioned, which call invalidateDraw() when
     * their inputs change.
     */
    override val shouldAutoInvalidate: Boolean get() = false

    // Layer holding the backdrop recording; the effect applies to this layer only.
    // Held from attach until detach.
    private var layer: GraphicsLayer? = null

    // Effect for the current inputs, rebuilt only when its key changes or it was dropped.
    private var fx: ComposeRenderEffect? = null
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
    private fun buildBlur(radius: Float): ComposeRenderEffect? {
        if (Build.VERSION.SDK_INT < 31 || !(radius > 0.5f)) return null
        return (
            RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP)
        ).asComposeRenderEffect()
    }

    /**
     * Sets every uniform on the shader returned by LiquidShader.shared() from the size, style,
     * floor and the light field, then wraps the shader in an effect; each build writes all
     * uniforms afresh.
     */
    private fun buildLiquid(
        scope: DrawScope,
        size: Size,
        s: LiquidGlassStyle,
        floor: Float,
        radius: Float,
    ): ComposeRenderEffect {
        val shader = LiquidShader.INSTANCE.shared()
        val bevel = s.d
        val widthPx = size.width
        val heightPx = size.height
        // Half the shorter side caps every corner radius; for example, a 300×120 panel gives maxR
        // = 60, so an 80 corner becomes 60.
        val maxR = min(widthPx, heightPx) / 2f
        // Per-corner radii of a corner-based shape, mirrored under RTL; 0 for other shapes.
        val shape = shape
        if (shape is RoundedCornerShape) {
            val rtl = scope.layoutDirection == LayoutDirection.Rtl
            val start = shape.topStart.toPx(size, scope)
            val end = shape.topEnd.toPx(size, scope)
            val bl = shape.bottomEnd.toPx(size, scope)
            val br = shape.bottomStart.toPx(size, scope)
            // Under RTL the start/end values swap, so index 0 and 1 hold the top pair and 2 and 3
            // the bottom pair in fixed left/right order.
            radii[0] = if (rtl) end else start
            radii[1] = if (rtl) start else end
            radii[2] = if (rtl) br else bl
            radii[3] = if (rtl) bl else br
        } else Arrays.fill(radii, 0, radii.size, 0f)
        radii.forEachIndexed { i, it -> radii[i] = it.coerceIn(0f, maxR) }
        // For bevel 0.5 this is 29 dp in px. It is capped at 0.95·maxR so the bevel cannot span
        // the whole panel, and it is floored at 1.
        val bevelPx = min(with(scope) { (18f + 22f * bevel).dp.toPx() }, maxR * 0.95f).coerceAtLeast(1f)
        // Refraction is clamped to [0, 2] and depth may not exceed 1.1·bevelPx; for example,
        // bevelPx 40 limits depth to 44.
        val depth = min(with(scope) { (10f + 26f * bevel).dp.toPx() } * s.refraction.coerceIn(0f, 2f), 1.1f * bevelPx)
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
        // The first three tint values come from baseTint's red, green and blue, and the tint
        // floor is passed as the fourth value.
        ShaderUniforms.setTint(shader, rim.red, rim.green, rim.blue, floor)
        ShaderUniforms.setRim(shader, s.m * (s.rim.coerceIn(0f, 2f) * if (s.dark) 0.60f else 0.85f))
        // The angle becomes a unit vector; -120° gives about (-0.5, -0.87).
        ShaderUniforms.setLightDirection(shader, cos(lightRad).toFloat(), sin(lightRad).toFloat())
        LiquidShaderUniforms.setRimWidth(shader, with(scope) { 1.6f.dp.toPx() })
        val effect = LiquidShaderUniforms.createEffect(shader)
        // A blur above half a pixel is chained after the refraction shader.
        return if (radius > 0.5f)
            RenderEffect.createChainEffect(
                effect,
                RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP)
            ).asComposeRenderEffect()
        else effect.asComposeRenderEffect()
    }

    /**
     * Outline that clipPath currently holds. It is compared by identity, so a new outline object
     * always rebuilds the path even when it is equal.
     */
    private var clipFor: Outline? = null
    private val clipPath: ComposePath = ComposePath()

    // Runs [block] clipped to [outline]; a rectangle needs no clip.
    private inline fun clipToOutline(scope: DrawScope, outline: Outline, block: (DrawScope) -> Unit) {
        // A rectangle runs block with no clip. Rounded and generic outlines apply an intersecting
        // clip around block and undo it afterwards, pairing each save() with a restore().
        when (outline) {
            is Outline.Rectangle -> {
                scope.drawContext.canvas
                block(scope)
            }
            is Outline.Rounded -> {
                // The path is rebuilt only when a different outline object arrives; draw keeps the
                // same object until the size or the inputs change.
                if (clipFor !== outline) {
                    clipPath.reset()
                    clipPath.addRoundRect(outline.roundRect)
                    clipFor = outline
                }
                scope.drawContext.canvas.save()
                scope.drawContext.canvas.clipPath(clipPath, ClipOp.Intersect) // clip.intersect
                block(scope)
                scope.drawContext.canvas.restore()
            }
            is Outline.Generic -> {
                scope.drawContext.canvas.save()
                scope.drawContext.canvas.clipPath(outline.path, ClipOp.Intersect)
                block(scope)
                scope.drawContext.canvas.restore()
            }
        }
    }

    // Records the backdrop into the layer: offset by the pad, scaled back from screen to
    // layout pixels and shifted so the backdrop under this node lands at its origin.
    private fun recordBackdropPass(layerScope: DrawScope) {
        // Every transform is undone in a finally block in reverse order, so the layer scope's
        // transform returns to its start even if drawBackdrop throws.
        val off = padPx.toFloat()
        layerScope.drawContext.transform.translate(off, off)
        try {
            // For example, a node shown at 2× records the backdrop at 0.5×, so one layer pixel
            // covers one layout pixel.
            val sx = 1f / scaleX
            val sy = 1f / scaleY
            val canvas = layerScope.drawContext
            val saved = canvas.size
            canvas.canvas.save()
            try {
                canvas.transform.scale(sx, sy, Offset.Zero)
                // At scale 1 with screenPos (100, 400), the translation is (-100, -400), so
                // backdrop point (100, 400) lands at (padPx, padPx) in the layer.
                val negX = -screenPos.x
                val negY = -screenPos.y
                layerScope.drawContext.transform.translate(negX, negY)
                try {
                    backdrop.drawBackdrop(layerScope)
                } finally {
                    layerScope.drawContext.transform.translate(-negX, -negY)
                }
            } finally {
                canvas.canvas.restore()
                canvas.size = saved
            }
        } finally {
            layerScope.drawContext.transform.translate(-off, -off)
        }
    }

    private var outline: Outline? = null
    private var outlineSize = Size.Unspecified // unspecified size (NaN, NaN)

    // Value hash of the effect inputs, built from the floats' raw bits.
    private fun effectKey(
        size: Size, s: LiquidGlassStyle, floor: Float, liquid: Boolean, radius: Float,
    ): Long {
        // Hash with multiplier 31 and seed 17. Width, height, floor, radius and the liquid flag
        // are mixed by raw float bits, then the style's and the shape's hashCode are added.
        var k = 17L
        fun mix(f: Float) { k = k * 31 + java.lang.Float.floatToRawIntBits(f) }
        mix(size.width); mix(size.height); mix(floor); mix(radius); mix(if (liquid) 1f else 0f)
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
    private var screenPos = Offset.Zero

    // Screen rect the tint floor was last sampled for.
    private var floorRect = Rect.Zero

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
    private var rimBrushDark: Brush? = null
    /**
     * Kept in a field so the same lambda instance goes to the layer recording call every frame.
     */
    private val recordBackdrop: (DrawScope) -> Unit = { layerScope ->
        recordBackdropPass(layerScope)
    }

    /**
     * Every return path of draw ends with node.drawContent().
     */
    override fun ContentDrawScope.draw() {
        val node = this
        val size = node.size
        // Panels under 1 on either side skip all glass drawing.
        if (size.width < 1f || size.height < 1f) {
            node.drawContent()
            return
        }
        val s = style
        // The outline is recreated when it is missing or the size has changed, and the effect key
        // is reset with it.
        if (outline == null || outlineSize != size) {
            outline = shape.createOutline(size, node.layoutDirection, this)
            outlineSize = size
            fxKey = 0L
        }
        val outline = outline!!
        val tier = LiquidGlass.INSTANCE.tier
        val layer = layer
        // Tint floor sampled for the node's screen rect; a new value forces an effect rebuild.
        val tintFloor = tintFloor
        if (tintFloor != null) {
            // The sample rect is the node's screen origin with its size multiplied by the scale;
            // for example, 200×80 at scale 1.5 samples 300×120.
            val lumRegion = Rect(
                screenPos,
                Size(size.width * scaleX, size.height * scaleY),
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
            drawOutline(outline,
                s.baseTint.copy(
                    alpha = (effectiveTint + 0.42f).coerceAtMost(0.94f),
                ))
            drawRim(node, outline, s)
            node.drawContent()
            return
        }

        // Liquid tier uses the refraction shader on API 33+; otherwise a blur on API 31+,
        // and no effect below that.
        val liquid = tier == LiquidGlass.Tier.Liquid && Build.VERSION.SDK_INT >= 33

        val radius = s.blurDp.dp.toPx()
        // Light angle snapped to 3° steps.
        light = LiquidGlass.INSTANCE.lightAngle.let { if (it.isNaN()) s.lightAngle else (it / 3f).roundToInt() * 3f }
        // The light angle is mixed in here because effectKey does not see it.
        val key = effectKey(size, s, effectiveTint, liquid, radius) * 31 + light.toRawBits()
        if (key != fxKey || fx == null) {
            fxKey = key
            // Pad the layer for the effect's spill, capped at 40 dp.
            padPx = min(radius * 1.5f, 40f.dp.toPx()).roundToInt()
            fx = when {
                liquid -> buildLiquid(this, size, s, effectiveTint, radius)
                Build.VERSION.SDK_INT >= 31 -> buildBlur(radius)
                else -> null
            }
        }

        // Shadow first, so the panel (drawn on top) sits on it.
        if (s.shadow > 0f && s.m > 0f) drawShadow(node, outline, s)

        // The effect is reassigned only when it is not equal to the one the layer already holds.
        if (layer.renderEffect != fx) layer.renderEffect = fx

        // The layer starts padPx above and left of the node and is padPx larger on each side.
        val origin = IntOffset(-padPx, -padPx)
        // Set only on change, so an unchanged layer keeps its position.
        if (layer.topLeft != origin) {
            layer.topLeft = origin
        }
        // Layer size is the rounded content size plus padPx on both sides; for example, 200.4×80
        // with padPx 18 gives 236×116.
        val contentW = size.width.roundToInt()
        val contentH = size.height.roundToInt()
        val redraway = padPx * 2
        val w = contentW + redraway
        val h = contentH + redraway
        layer.record(IntSize(w, h), recordBackdrop)

        if (liquid) {
            // The shader bounds rounded and rectangular panels itself; other shapes are clipped.
            if (outline is Outline.Rounded || outline is Outline.Rectangle) {
                drawLayer(layer)
            } else {
                clipToOutline(this, outline) { it.drawLayer(layer) }
            }
        } else {
            // Blurred backdrop washed with the tint, inside the outline, then the rim.
            clipToOutline(this, outline) {
                it.drawLayer(layer)
                it.drawRect(s.baseTint.copy(alpha = effectiveTint))
            }
            // The liquid path makes no rim call, because buildLiquid passes the rim strength to
            // the shader instead.
            drawRim(this, outline, s)
        }
        node.drawContent()
    }

    private fun drawRim(drawScope: DrawScope, outline: Outline, s: LiquidGlassStyle) {
        // A rim of zero or below draws nothing and leaves the brush unbuilt.
        if (s.rim <= 0f) return
        // Gradient from the origin towards infinity, built on first use.
        val brush = rimBrushDark
            ?: Brush.linearGradient(listOf((
                Color.White.copy(alpha = 0.55f,
                    )), (Color.White.copy(alpha = 0.06f,
                    )), (Color.White.copy(alpha = 0.22f,
                    ))), Offset.Zero, Offset.Infinite, TileMode.Clamp)
                .also { rimBrushDark = it }
        // Rim alpha is capped at 1, and dark styles scale it to 80%; rim 1.5 on a dark style gives
        // 0.8.
        val a = s.rim.coerceAtMost(1f) * if (s.dark) 0.80f else 1f
        drawScope.drawOutline(
            outline, brush, a * 1f,
            Stroke(
                with(drawScope) { 1f.dp.toPx() }
            ),
        )
    }

    private fun drawShadow(node: DrawScope, outline: Outline, s: LiquidGlassStyle) {
        if (Build.VERSION.SDK_INT < 28) return
        // Rebuild the cached path only when the outline changes, else reuse it.
        if (shadowFor !== outline) {
            shadowPath.reset()
            when (outline) {
                is Outline.Rectangle -> shadowPath.addRect(outline.rect.left, outline.rect.top, outline.rect.right, outline.rect.bottom,
                    Path.Direction.CW)
                is Outline.Rounded -> {
                    val r = outline.roundRect
                    shadowRect.set(r.left, r.top, r.right, r.bottom)
                    shadowRadii[0] = r.topLeftCornerRadius.x; shadowRadii[1] = r.topLeftCornerRadius.y
                    shadowRadii[2] = r.topRightCornerRadius.x; shadowRadii[3] = r.topRightCornerRadius.y
                    shadowRadii[4] = r.bottomRightCornerRadius.x; shadowRadii[5] = r.bottomRightCornerRadius.y
                    shadowRadii[6] = r.bottomLeftCornerRadius.x; shadowRadii[7] = r.bottomLeftCornerRadius.y
                    shadowPath.addRoundRect(shadowRect, shadowRadii, Path.Direction.CW)
                }
                is Outline.Generic -> {
                    val path = outline.path
                    // asAndroidPath throws UnsupportedOperationException for a non-Android path.
                    shadowPath.set(path.asAndroidPath())
                }
            }
            shadowFor = outline
        }
        // Blur grows with the style's d factor.
        val blur = with(node) { (10f + 8f * s.d).dp.toPx() }
        val paint = shadowPaint ?: android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
            .also { shadowPaint = it }
        if (blur != shadowBlur) {
            paint.maskFilter = android.graphics.BlurMaskFilter(blur, android.graphics.BlurMaskFilter.Blur.NORMAL)
            shadowBlur = blur
        }
        // Alpha follows the shadow amount and the strength factor m.
        paint.color = android.graphics.Color.argb(
            (56.1f * s.shadow.coerceIn(0f, 2f) * s.m).roundToInt().coerceIn(0, 255),
            0, 0, 0)
        val nc = node.drawContext.canvas.nativeCanvas
        nc.save()
        nc.clipOutPath(shadowPath)
        // The path is drawn shifted down by 3 dp, and save/restore keep that translation from
        // affecting later drawing.
        nc.translate(0f, with(node) { 3f.dp.toPx() })
        nc.drawPath(shadowPath, paint)
        nc.restore()
    }

    // Outline that [shadowPath] was built from.
    private var shadowFor: Outline? = null

    /**
     * On the flat tier no layer is taken, so draw uses the plain panel; a later tier change gets a
     * layer only after the node is attached again.
     */
    override fun onAttach() {
        // The layer comes from the owner's graphics context and is released in onDetach.
        if (LiquidGlass.INSTANCE.tier == LiquidGlass.Tier.Flat) return
        layer = requireGraphicsContext().createGraphicsLayer()
    }

    /**
     * Dropping fx and resetting fxKey makes the next attach rebuild the effect for its new layer.
     */
    override fun onDetach() {
        layer?.let { requireGraphicsContext().releaseGraphicsLayer(it) }
        layer = null
        fx = null
        fxKey = 0L
    }

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        // Screen origin and scale from the mapped origin and far corner; when the first
        // mapping throws, the second one is used.
        val w = coordinates.size.width.toFloat()
        val h = coordinates.size.height.toFloat()
        val origin = runCatching { (coordinates.localToScreen(Offset.Zero)) }
            .getOrElse { (coordinates.localToWindow(Offset.Zero)) }
        val corner = runCatching { (coordinates.localToScreen(Offset(w, h))) }
            .getOrElse { (coordinates.localToWindow(Offset(w, h))) }
        // Scale is (mapped corner − mapped origin) / size; for example, width 200 mapping from x
        // 50 to x 350 gives 1.5. Ratios at or below 0.01 and zero sizes fall back to 1.
        val sx = if (w > 0f) ((corner.x - origin.x) / w).takeIf { it > 0.01f } ?: 1f
        else 1f
        val sy = if (h > 0f) ((corner.y - origin.y) / h).takeIf { it > 0.01f } ?: 1f
        else 1f
        // Redraw is requested only when the origin or the scale actually moved; the backdrop
        // offset and the tint floor rect both read these fields.
        if (origin != screenPos || sx != scaleX || sy != scaleY) {
            screenPos = origin
            scaleX = sx
            scaleY = sy
            invalidateDraw()
        }
    }

    /**
     * Size changes are picked up in draw by comparing against outlineSize.
     */
    override fun onMeasureResultChanged() {}

    fun update(
        b: LiquidBackdrop,
        sh: Shape,
        st: LiquidGlassStyle,
        tf: ((Rect) -> Float)?,
    ) {
        // tintFloor is compared by identity, so passing a new lambda instance counts as a change
        // and rebuilds both the outline and the effect.
        val outlineChanged = b != backdrop || sh != shape || st != style || tf !== tintFloor
        // Resetting floorRect to Rect.Zero makes the next draw sample the new function even when the
        // rect is unchanged.
        if (tf !== tintFloor) floorRect = Rect.Zero
        backdrop = b
        shape = sh
        style = st
        tintFloor = tf
        // Any change forces the outline and the effect to be rebuilt.
        if (outlineChanged) { fxKey = 0L; outline = null; invalidateDraw() }
    }

}

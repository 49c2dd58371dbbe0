/*
 * Builds the glass surface modifiers used across the liquid UI and picks the backdrop they
 * refract. `lqGlass` reads the user's liquid config and maps a `GlassSpec` plus that config onto
 * either a refracting `liquidGlass` style or, where refraction is unsupported, a matte `glass`
 * tint with a `liquidRim`. The backdrop comes from `LocalLqBackdrop` when one is provided, else
 * from `lqWallBackdrop`, which picks the system wallpaper capture or the UI wall by the configured
 * wall source. `lqOverlayBackdrop` layers the UI scene over that wall bed.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import com.minoto.launcher.data.LiquidStore
import com.minoto.launcher.data.WallSource
import com.minoto.launcher.ui.common.LiquidBackdrop
import com.minoto.launcher.ui.common.LiquidGlass
import com.minoto.launcher.ui.common.LiquidGlassStyle
import com.minoto.launcher.ui.common.glass
import com.minoto.launcher.ui.common.liquidBackdrops
import com.minoto.launcher.ui.common.liquidGlass
import com.minoto.launcher.ui.common.wallpaperBackdrop

/**
 * Ambient backdrop override for [lqGlass]. It defaults to `null`, in which case [lqGlass]
 * refracts the wall backdrop from [lqWallBackdrop].
 */
val LocalLqBackdrop = staticCompositionLocalOf<LiquidBackdrop?> { null }

/**
 * Liquid glass surface driven by [spec] and the user's liquid config. Where
 * [LiquidGlass.INSTANCE.supported] is false it falls back to a flat translucent [glass] body plus
 * [liquidRim]. [flat] drops refraction, chroma, rim and highlight.
 */
@Composable
fun Modifier.lqGlass(shape: Shape, spec: GlassSpec, dark: Boolean = true, tint: Color? = null, flat: Boolean = false): Modifier {
    // Collected as state, so any config change recomposes every glass surface with new values.
    val cfg by LiquidStore.config.collectAsState()
    val base = tint ?: if (dark) LiquidColors.GlassDark else LiquidColors.GlassLight
    return if (LiquidGlass.INSTANCE.supported) {
        // An ambient override wins; otherwise refract the wall bed.
        val backdrop = LocalLqBackdrop.current ?: lqWallBackdrop()
        // The config scales the spec: transparency raises the tint, blur scales the blur,
        // refraction scales the refraction and glass depth enables the chroma.
        val blur = (cfg.blur / 18f * spec.blur.value / 30f).coerceIn(0f, 1f)
        // The two divisors normalise the config and spec, so config 0.55 with spec 0.5 gives 1;
        // config 1.1 with spec 0.5 gives 2, the clamp ceiling.
        val refraction = if (flat) 0f else ((cfg.refraction / 0.55f) * (spec.refraction / 0.5f)).coerceIn(0f, 2f)
        // Chroma needs both the glass-depth switch and a non-flat surface; spec 0.3 gives 1.2.
        val chroma = if (cfg.glassDepth && !flat) (spec.chroma * 4f).coerceIn(0f, 2f) else 0f
        val rim = if (flat) 0f else (spec.rim * 1.8f).coerceIn(0f, 2f)
        // The second term keeps strongly tinted specs opaque whatever the transparency: tint 0.2
        // at transparency 0.8 gives 0.07 + 0.12 = 0.19, while tint 0.7 at transparency 1 gives
        // max(0.245, 0.665) = 0.665.
        val tintAlpha = maxOf(spec.tint * 0.35f + (1f - cfg.transparency) * 0.6f,
                  if (spec.tint >= 0.6f) spec.tint * 0.95f else 0f).coerceIn(0f, 0.95f)
        // Saturation is not clamped; spec 1.25 maps to 1.
        val saturation = spec.saturation / 1.25f
        val highlight = if (flat) 0f else 0.35f
        // The trailing clip keeps content drawn after the glass inside the same shape.
        this.liquidGlass(backdrop, shape, LiquidGlassStyle(blur, refraction, base, dark, chroma, rim, tintAlpha, saturation))
            .clip(shape)
    } else {
        // Flat fallback: a matte translucent tint plus the rim.
        val a = (spec.tint * 0.5f + (1f - cfg.transparency) * 0.9f).coerceIn(0.05f, 0.95f)
        // Alpha never drops below 0.05: tint 0 at transparency 1 computes 0 and clamps up. The rim
        // is boosted by 0.2 here, compensating for the missing refraction highlight.
        this.glass(shape, base.copy(alpha = a), rim = false)
            .then(if (!flat) Modifier.liquidRim(shape, rim = spec.rim + 0.2f, dark = dark) else Modifier)
    }
}

/**
 * The wallpaper bed the glass refracts: the shared `wallpaperBackdrop()` capture under the system
 * wall source, otherwise the selected UI wall.
 */
@Composable
fun lqWallBackdrop(): LiquidBackdrop {
    val cfg by LiquidStore.config.collectAsState()
    // Called on both branches, so switching the wall source does not add or remove this call from
    // composition.
    val wall = wallpaperBackdrop()
    return if (cfg.wall == WallSource.System) wall else LiquidUiGlass.wall
}

/**
 * The wall bed combined with the UI scene into one backdrop, remembered per wall bed.
 */
@Composable
fun lqOverlayBackdrop(): LiquidBackdrop {
    val bed = lqWallBackdrop()
    // Rebuilt only when the wall bed changes; a different scene alone reuses the remembered
    // backdrop.
    return remember(bed) { liquidBackdrops(bed, LiquidUiGlass.scene) }
}

/** Clip to [shape] and paint a flat theme [color]. */
fun Modifier.lqSolid(shape: Shape, color: Color): Modifier = this.clip(shape).background(color)

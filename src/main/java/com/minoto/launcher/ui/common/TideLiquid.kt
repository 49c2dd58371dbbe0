/*
 * Supplies Compose helpers that build liquid-glass styles and backdrops from the launcher settings
 * and the shared backdrop images. Style building reads the accent and settings composition locals.
 * The backdrop helpers collect image flows from Backdrop, so they recompose when a new image
 * arrives. A layer can provide its own backdrop through LocalLiquidBackdrop, and currentBackdrop
 * falls back to the wallpaper one when none is provided. Remembered values are keyed on their
 * inputs, so lambdas and backdrops are rebuilt only when those inputs change.
 */
package com.minoto.launcher.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance
import com.minoto.launcher.data.GlassMode
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.ui.theme.LocalHome
import com.minoto.launcher.ui.theme.LocalSettings

/** The backdrop provided by an enclosing layer; null where there is none. */
val LocalLiquidBackdrop = staticCompositionLocalOf<LiquidBackdrop?> { null }

/** Whether this device can draw liquid glass. */
val liquidAvailable: Boolean
  get() = LiquidGlass.INSTANCE.supported

/** Liquid glass is on: glass enabled, in [GlassMode.Liquid], and supported here. */
fun liquidOn(s: LauncherSettings): Boolean =
  s.seaGlass && s.glassMode == GlassMode.Liquid && LiquidGlass.INSTANCE.supported

/** The liquid refraction style for a surface tinted [tint], from the user's glass settings. */
@Composable
fun tideLiquidStyle(
  tint: Color,
  densityBoost: Float = 0f,
  refractionBoost: Float = 0f,
  damping: Float = 1f,
  settings: LauncherSettings = LocalSettings.current,
): LiquidGlassStyle {
  val accent = LocalHome.current.accent
  // Tints with luminance under 0.5 count as dark: black (0) is dark, white (1) is not.
  val dark = tint.luminance() < 0.5f
  val base = tint.copy(alpha = 1f)
  val fill = if (settings.glassTint) {
    // Push the tint toward the accent, more so over dark tints.
    lerp(base, accent, if (dark) 0.3f else 0.16f)
  } else {
    base
  }
  // Density plus boost is clamped to 0..1, so a density of 0.8 with a boost of 0.3 yields 1.
  return LiquidGlassStyle(
    (settings.glassDensity + densityBoost).coerceIn(0f, 1f),
    settings.glassRefraction + refractionBoost,
    fill,
    dark,
  )
}

/** A contrast tint for a rect, sampled from the average of the backdrop image under it. */
@Composable
fun rememberContrastFloor(
  rim: Color, ink: Color, boost: Float = 0f,
): ((Rect) -> Float)? {
  // Returns null while no backdrop image has been collected, so callers must handle having no
  // contrast floor.
  val image = Backdrop.image.collectAsState().value ?: return null
  return remember(image, rim, ink, boost) {
    { r: Rect ->
      liquidContrastTint(
        image.average(r.left, r.top, r.width, r.height),
        rim.copy(alpha = 1f),
        ink,
        boost,
      )
    }
  }
}

/**
 * The backdrop for glass surfaces: the one provided by an enclosing layer, or,
 * where there is none, a backdrop over the wallpaper.
 */
@Composable
fun currentBackdrop(): LiquidBackdrop =
  LocalLiquidBackdrop.current ?: wallpaperBackdrop()

/** The backdrop for overlays: the wallpaper backdrop combined with the home glass. */
@Composable
fun overlayBackdrop(): LiquidBackdrop {
  val fallback = wallpaperBackdrop()
  return remember(fallback) { liquidBackdrops(fallback, TideGlass.home) }
}

/** A backdrop over the sharp wallpaper image at screen size; an empty one when there is no image. */
@Composable
fun wallpaperBackdrop(): LiquidBackdrop {
  val image = Backdrop.sharp.collectAsState().value
  val screen = Backdrop.screen
  return remember(image, screen) {
    // Without a sharp image, an empty backdrop is used so that glass surfaces still get a non-null
    // backdrop.
    image?.liquidImageBackdrop(screen)
      ?: LiquidBackdrop { }
  }
}

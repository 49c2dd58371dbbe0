/*
 * Turns a seed color or the system's own palette into light and dark color schemes plus a small
 * set of brand colors, and offers helpers that read hue, chroma and tones from ARGB colors.
 * resolve picks the seed from the config, then either copies the system's role resources or calls
 * scheme twice, once per brightness. scheme calls dynamicScheme to build the style's palettes,
 * then schemeColor to resolve every role against them. brandFrom, tone and ramp reuse
 * dynamicScheme or the color conversions directly. The only state is the small cache each
 * DynamicColor role keeps, and scheme builds fresh roles on every call.
 */
package com.minoto.launcher.ui.theme

import android.content.Context
import android.os.Build

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

import com.google.android.material.color.utilities.DislikeAnalyzer
import com.google.android.material.color.utilities.DynamicColor
import com.google.android.material.color.utilities.DynamicScheme
import com.google.android.material.color.utilities.Hct
import com.google.android.material.color.utilities.MaterialDynamicColors
import com.google.android.material.color.utilities.MathUtils
import com.google.android.material.color.utilities.SchemeExpressive
import com.google.android.material.color.utilities.SchemeVibrant
import com.google.android.material.color.utilities.TemperatureCache
import com.google.android.material.color.utilities.TonalPalette
import com.google.android.material.color.utilities.Variant

import kotlin.math.max

/**
 * Holds no state of its own; every call rebuilds its palettes from the input color, so callers
 * that resolve often pay the full palette build each time.
 */
object ThemeEngine {

    /** Brand colors from a seed, taken from the palettes of its dark scheme. */
    fun brandFrom(sourceArgb: Int, style: PaletteStyle = PaletteStyle.TonalSpot): Brand {
        // Every style other than Monochrome is swapped for Vibrant, so TonalSpot and Fidelity
        // seeds, for example, yield the same brand colors; contrast stays at its 0.0 default and
        // the scheme is always the dark one.
        val core = dynamicScheme(sourceArgb, isDark = true, style = if (style != PaletteStyle.Monochrome) PaletteStyle.Vibrant else style)
        // The first three brand colors come from the primary palette at levels 20, 50 and 70, the
        // fourth from the tertiary palette at 85; these are the same palettes tone() returns for
        // variants 0 and 1.
        val p = core.primaryPalette
        return Brand(
            Color(p.tone(20)),
            Color(p.tone(50)),
            Color(p.tone(70)),
            Color(core.tertiaryPalette.tone(85)),
        )
    }

    // Each style builds its own primary, secondary, tertiary, neutral and
    // neutral-variant palettes from the source color.
    private fun dynamicScheme(sourceArgb: Int, isDark: Boolean, style: PaletteStyle, contrast: Double = 0.0): DynamicScheme {
        // h and c are read once and shared by every branch below; Fidelity and Content also pass
        // src itself on to TemperatureCache and to the final DynamicScheme call.
        val src = Hct.fromInt(sourceArgb)
        val h = src.hue
        val c = src.chroma
        // Each branch hands DynamicScheme the source, the style's Variant, the brightness flag
        // and the contrast, then the primary, secondary, tertiary, neutral and neutral-variant
        // palettes in that order; swapping two of them silently moves a palette to another role.
        return when (style) {
            // TonalSpot keeps the source hue with a fixed 36 for the first palette and moves only
            // the third palette by 60 degrees, so a source hue of 100 gives 160.
            PaletteStyle.TonalSpot -> DynamicScheme(src, Variant.TONAL_SPOT, isDark, contrast,
                TonalPalette.fromHueAndChroma(h, 36.0), TonalPalette.fromHueAndChroma(h, 16.0),
                TonalPalette.fromHueAndChroma(MathUtils.sanitizeDegreesDouble(h + 60.0), 24.0),
                TonalPalette.fromHueAndChroma(h, 6.0), TonalPalette.fromHueAndChroma(h, 8.0))

            // Vibrant's second and third hues come from the library's hue-rotation tables
            // (DynamicScheme.getRotatedHue), not from a fixed offset of the source hue, so the
            // library scheme builds its palettes: chromas 200, 24, 32, 10 and 12.
            PaletteStyle.Vibrant -> SchemeVibrant(src, isDark, contrast)

            // Expressive offsets the first palette by 240 degrees and both neutrals by 15, so none
            // of its palettes sits at the source hue; its second and third hues come from the
            // rotation tables as in Vibrant.
            PaletteStyle.Expressive -> SchemeExpressive(src, isDark, contrast)

            /* Tertiary: the hue whose relative temperature best matches the
               inverse of the source's, the complement from the temperature cache. */
            PaletteStyle.Fidelity -> run {
                // The first palette keeps the source's own c; the second lowers it by 32 but never
                // below half, so c = 80 gives max(48, 40) = 48 while c = 40 gives max(8, 20) = 20.
                val primary = TonalPalette.fromHueAndChroma(h, c)
                val secondary = TonalPalette.fromHueAndChroma(h, max(c - 32.0, c * 0.5))
                // A new cache object is constructed on each call, so the complement is searched
                // afresh every time.
                val answer = TemperatureCache(src).complement
                // The complement is moved out of the disliked range before it builds the tertiary
                // palette.
                val picked = DislikeAnalyzer.fixIfDisliked(answer)
                DynamicScheme(src, Variant.FIDELITY, isDark, contrast, primary, secondary,
                    TonalPalette.fromHct(picked),
                    TonalPalette.fromHueAndChroma(h, c / 8.0),
                    TonalPalette.fromHueAndChroma(h, c / 8.0 + 4.0))
            }

            /* Tertiary: the third of three analogous colors picked along the
               temperature cycle. */
            PaletteStyle.Content -> run {
                // Same first and second palettes as Fidelity; only the tertiary differs.
                val primary = TonalPalette.fromHueAndChroma(h, c)
                val secondary = TonalPalette.fromHueAndChroma(h, max(c - 32.0, c * 0.5))
                // Three analogous colors out of six equal temperature steps around the cycle,
                // ordered [one step before, src, one step after]; index 2 is therefore the first
                // analogous step on the far side of the source.
                val t2 = DislikeAnalyzer.fixIfDisliked(TemperatureCache(src).getAnalogousColors(3, 6)[2])
                DynamicScheme(src, Variant.CONTENT, isDark, contrast, primary, secondary,
                    TonalPalette.fromHct(t2),
                    TonalPalette.fromHueAndChroma(h, c / 8.0),
                    TonalPalette.fromHueAndChroma(h, c / 8.0 + 4.0))
            }

            // Rainbow passes 0.0 as the chroma of both neutral palettes, and Monochrome
            // passes 0.0 to all five.
            PaletteStyle.Rainbow -> DynamicScheme(src, Variant.RAINBOW, isDark, contrast,
                TonalPalette.fromHueAndChroma(h, 48.0), TonalPalette.fromHueAndChroma(h, 16.0),
                TonalPalette.fromHueAndChroma(MathUtils.sanitizeDegreesDouble(h + 60.0), 24.0),
                TonalPalette.fromHueAndChroma(h, 0.0), TonalPalette.fromHueAndChroma(h, 0.0))

            // FruitSalad shifts both of its first two palettes 50 degrees below the source hue and
            // keeps the third at the source hue; hue 20 gives -30, sanitized to 330.
            PaletteStyle.FruitSalad -> DynamicScheme(src, Variant.FRUIT_SALAD, isDark, contrast,
                TonalPalette.fromHueAndChroma(MathUtils.sanitizeDegreesDouble(h - 50.0), 48.0),
                TonalPalette.fromHueAndChroma(MathUtils.sanitizeDegreesDouble(h - 50.0), 36.0),
                TonalPalette.fromHueAndChroma(h, 36.0),
                TonalPalette.fromHueAndChroma(h, 10.0), TonalPalette.fromHueAndChroma(h, 16.0))

            // Neutral keeps every palette on the source hue with low fixed chromas
            // between 2 and 16.
            PaletteStyle.Neutral -> DynamicScheme(src, Variant.NEUTRAL, isDark, contrast,
                TonalPalette.fromHueAndChroma(h, 12.0), TonalPalette.fromHueAndChroma(h, 8.0),
                TonalPalette.fromHueAndChroma(h, 16.0),
                TonalPalette.fromHueAndChroma(h, 2.0), TonalPalette.fromHueAndChroma(h, 2.0))

            PaletteStyle.Monochrome -> DynamicScheme(src, Variant.MONOCHROME, isDark, contrast,
                TonalPalette.fromHueAndChroma(h, 0.0), TonalPalette.fromHueAndChroma(h, 0.0),
                TonalPalette.fromHueAndChroma(h, 0.0),
                TonalPalette.fromHueAndChroma(h, 0.0), TonalPalette.fromHueAndChroma(h, 0.0))
        }
    }

    // Resolves a role's color against the scheme; the role keeps a small
    // per-scheme cache that is cleared once it holds more than four entries.
    private fun schemeColor(scheme: DynamicScheme, role: DynamicColor): Color {
        // getHct looks the scheme up in the role's own map first and works out tone and palette
        // only on a miss; the map lives on the role object, so only a role reused across calls
        // shares it.
        val hct = role.getHct(scheme)
        // Only the argb of the resolved value is turned into the Color this method returns.
        return Color(hct.toInt())
    }

    /**
     * Builds one complete scheme for a seed; resolve calls it twice per seed, with isDark false
     * and true, and each call builds its own dynamicScheme.
     */
    fun scheme(argb: Int, isDark: Boolean, style: PaletteStyle, contrast: Double): ColorScheme {
        val core = dynamicScheme(argb, isDark, style, contrast)
        // r supplies every role, such as r.primary() and r.onPrimary(); each call builds a new
        // DynamicColor.
        val r = MaterialDynamicColors()
        if (isDark) {
            darkColorScheme()
        } else {
            lightColorScheme()
        }
        // Each role is resolved independently through schemeColor. The library's roles carry a
        // name, a palette, a tone, a flag that is true only for background, surface and
        // surface-container roles, an optional background role and an optional ContrastCurve of
        // four rising contrast ratios.
        val ePrimary = schemeColor(core, r.primary())
        val eOnPrimary = schemeColor(core, r.onPrimary())
        val ePrimaryContainer = schemeColor(core, r.primaryContainer())
        val eOnPrimaryContainer = schemeColor(core, r.onPrimaryContainer())
        val eInsPrimary = schemeColor(core, r.inversePrimary())
        val eSecondary = schemeColor(core, r.secondary())
        val eOnSecondary = schemeColor(core, r.onSecondary())
        val eSecondaryContainer = schemeColor(core, r.secondaryContainer())
        val eOnSecondaryContainer = schemeColor(core, r.onSecondaryContainer())
        val eTertiary = schemeColor(core, r.tertiary())
        val eOnTertiary = schemeColor(core, r.onTertiary())
        val eTertiaryContainer = schemeColor(core, r.tertiaryContainer())
        val eOnTertiaryContainer = schemeColor(core, r.onTertiaryContainer())
        val eBackground = schemeColor(core, r.background())
        val eOnBackground = schemeColor(core, r.onBackground())
        val eSurface = schemeColor(core, r.surface())
        val eOnSurface = schemeColor(core, r.onSurface())
        val eSurfaceVariant = schemeColor(core, r.surfaceVariant())
        val eOnSurfaceVariant = schemeColor(core, r.onSurfaceVariant())
        val eSurfaceTint = schemeColor(core, r.surfaceTint())
        val eInverseSurface = schemeColor(core, r.inverseSurface())
        val eInverseOnSurface = schemeColor(core, r.inverseOnSurface())
        val eError = schemeColor(core, r.error())
        val eOnError = schemeColor(core, r.onError())
        val eErrorContainer = schemeColor(core, r.errorContainer())
        val eOnErrorContainer = schemeColor(core, r.onErrorContainer())
        val eOutline = schemeColor(core, r.outline())
        val eOutlineVariant = schemeColor(core, r.outlineVariant())
        val eScrim = schemeColor(core, r.scrim())
        val eSurfaceBright = schemeColor(core, r.surfaceBright())
        val eSurfaceDim = schemeColor(core, r.surfaceDim())
        val eSurfaceContainer = schemeColor(core, r.surfaceContainer())
        val eSurfaceContainerHigh = schemeColor(core, r.surfaceContainerHigh())
        val eSurfaceContainerHighest = schemeColor(core, r.surfaceContainerHighest())
        val eSurfaceContainerLow = schemeColor(core, r.surfaceContainerLow())
        val eSurfaceContainerLowest = schemeColor(core, r.surfaceContainerLowest())
        // ColorScheme takes 36 colors by position; because they share one type, reordering these
        // names still compiles but swaps roles, so the order must match the declared one.
        return ColorScheme(
            ePrimary, eOnPrimary, ePrimaryContainer, eOnPrimaryContainer, eInsPrimary, eSecondary,
            eOnSecondary, eSecondaryContainer, eOnSecondaryContainer, eTertiary, eOnTertiary, eTertiaryContainer,
            eOnTertiaryContainer, eBackground, eOnBackground, eSurface, eOnSurface, eSurfaceVariant,
            eOnSurfaceVariant, eSurfaceTint, eInverseSurface, eInverseOnSurface, eError, eOnError,
            eErrorContainer, eOnErrorContainer, eOutline, eOutlineVariant, eScrim, eSurfaceBright,
            eSurfaceDim, eSurfaceContainer, eSurfaceContainerHigh, eSurfaceContainerHighest, eSurfaceContainerLow, eSurfaceContainerLowest
        )
    }

    /**
     * Always uses level 50 and returns the ARGB, so seedFrom(120f, 40f) converts both
     * values to Double and keeps only that level.
     */
    fun seedFrom(hue: Float, chroma: Float): Int =
        Hct.from(hue.toDouble(), chroma.toDouble(), 50.0).toInt()

    /**
     * System colors need SDK level 31 or newer; the value is read on each access, so resolve and
     * systemSeed always agree.
     */
    val systemColorsAvailable get() = Build.VERSION.SDK_INT >= 31

    /** Accent seed of the system palette, or null where system colors are unavailable. */
    fun systemSeed(ctx: Context): Int? =
        if (systemColorsAvailable) ctx.getColor(android.R.color.system_accent1_500) else null

    // ━━━━━━━━━━━━━━━━━━━━ resolve ━━━━━━━━━━━━━━━━━━━━━━━━━━

    fun resolve(ctx: Context, cfg: ThemeConfig): ResolvedTheme {
        val isBlack = cfg.mode == ThemeMode.Black
        val level = cfg.contrast.toDouble()

        val schemes = when {
            cfg.source == ColorSource.System && systemColorsAvailable -> {
                // The when condition has already checked systemColorsAvailable, so systemSeed
                // returns a value here and the !! cannot throw.
                val seed = systemSeed(ctx)!!
                // Default style and contrast take the system's own color
                // resources; anything else is rebuilt from the accent seed.
                if (cfg.style == PaletteStyle.TonalSpot && cfg.contrast == 0f) {
                    // SDK 34 and later read one resource per role; levels 31 to 33 take the role
                    // colors from the system tonal palette, through dynamicLightColorScheme and
                    // dynamicDarkColorScheme.
                    val sdk = Build.VERSION.SDK_INT
                    val light = if (sdk >= 34) {
                        val primary = Color(ctx.getColor(android.R.color.system_primary_light))
                        val onPrimary = Color(ctx.getColor(android.R.color.system_on_primary_light))
                        val primaryContainer = Color(ctx.getColor(android.R.color.system_primary_container_light))
                        val onPrimaryContainer = Color(ctx.getColor(android.R.color.system_on_primary_container_light))
                        // The inverse roles come from the opposite brightness: inverse primary
                        // uses the dark primary, and inverse surface and inverse-on-surface use
                        // the dark surface colors.
                        val inversePrimary = Color(ctx.getColor(android.R.color.system_primary_dark))
                        val secondary = Color(ctx.getColor(android.R.color.system_secondary_light))
                        val onSecondary = Color(ctx.getColor(android.R.color.system_on_secondary_light))
                        val secondaryContainer = Color(ctx.getColor(android.R.color.system_secondary_container_light))
                        val onSecondaryContainer = Color(ctx.getColor(android.R.color.system_on_secondary_container_light))
                        val tertiary = Color(ctx.getColor(android.R.color.system_tertiary_light))
                        val onTertiary = Color(ctx.getColor(android.R.color.system_on_tertiary_light))
                        val tertiaryContainer = Color(ctx.getColor(android.R.color.system_tertiary_container_light))
                        val onTertiaryContainer = Color(ctx.getColor(android.R.color.system_on_tertiary_container_light))
                        val background = Color(ctx.getColor(android.R.color.system_background_light))
                        val onBackground = Color(ctx.getColor(android.R.color.system_on_background_light))
                        val surface = Color(ctx.getColor(android.R.color.system_surface_light))
                        val onSurface = Color(ctx.getColor(android.R.color.system_on_surface_light))
                        val surfaceVariant = Color(ctx.getColor(android.R.color.system_surface_variant_light))
                        val onSurfaceVariant = Color(ctx.getColor(android.R.color.system_on_surface_variant_light))
                        val inverseSurface = Color(ctx.getColor(android.R.color.system_surface_dark))
                        val inverseOnSurface = Color(ctx.getColor(android.R.color.system_on_surface_dark))
                        val outline = Color(ctx.getColor(android.R.color.system_outline_light))
                        val outlineVariant = Color(ctx.getColor(android.R.color.system_outline_variant_light))
                        val surfaceBright = Color(ctx.getColor(android.R.color.system_surface_bright_light))
                        val surfaceDim = Color(ctx.getColor(android.R.color.system_surface_dim_light))
                        val surfaceContainer = Color(ctx.getColor(android.R.color.system_surface_container_light))
                        val surfaceContainerHigh = Color(ctx.getColor(android.R.color.system_surface_container_high_light))
                        val surfaceContainerHighest = Color(ctx.getColor(android.R.color.system_surface_container_highest_light))
                        val surfaceContainerLow = Color(ctx.getColor(android.R.color.system_surface_container_low_light))
                        val surfaceContainerLowest = Color(ctx.getColor(android.R.color.system_surface_container_lowest_light))
                        // Arguments follow lightColorScheme's parameter order, not the order of the
                        // locals: surface tint is re-read from system_primary_light, the error roles
                        // and scrim keep their defaults, and surfaceDim comes after the container
                        // colors.
                        lightColorScheme(primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary,
                            secondary, onSecondary, secondaryContainer, onSecondaryContainer,
                            tertiary, onTertiary, tertiaryContainer, onTertiaryContainer,
                            background, onBackground, surface, onSurface, surfaceVariant, onSurfaceVariant,
                            Color(ctx.getColor(android.R.color.system_primary_light)), inverseSurface, inverseOnSurface,
                            outline = outline, outlineVariant = outlineVariant, surfaceBright = surfaceBright,
                            surfaceContainer = surfaceContainer, surfaceContainerHigh = surfaceContainerHigh,
                            surfaceContainerHighest = surfaceContainerHighest, surfaceContainerLow = surfaceContainerLow,
                            surfaceContainerLowest = surfaceContainerLowest, surfaceDim = surfaceDim)
                    } else {
                        // The older path builds the scheme from the system tonal palette; the tone
                        // picks differ between light and dark, and background and surface share
                        // one tone on each side.
                        dynamicLightColorScheme(ctx)
                    }
                    // The dark scheme mirrors the light one with the _dark resources, and its
                    // inverse roles come from the _light ones.
                    val dark = if (sdk >= 34) {
                        val primary = Color(ctx.getColor(android.R.color.system_primary_dark))
                        val onPrimary = Color(ctx.getColor(android.R.color.system_on_primary_dark))
                        val primaryContainer = Color(ctx.getColor(android.R.color.system_primary_container_dark))
                        val onPrimaryContainer = Color(ctx.getColor(android.R.color.system_on_primary_container_dark))
                        val inversePrimary = Color(ctx.getColor(android.R.color.system_primary_light))
                        val secondary = Color(ctx.getColor(android.R.color.system_secondary_dark))
                        val onSecondary = Color(ctx.getColor(android.R.color.system_on_secondary_dark))
                        val secondaryContainer = Color(ctx.getColor(android.R.color.system_secondary_container_dark))
                        val onSecondaryContainer = Color(ctx.getColor(android.R.color.system_on_secondary_container_dark))
                        val tertiary = Color(ctx.getColor(android.R.color.system_tertiary_dark))
                        val onTertiary = Color(ctx.getColor(android.R.color.system_on_tertiary_dark))
                        val tertiaryContainer = Color(ctx.getColor(android.R.color.system_tertiary_container_dark))
                        val onTertiaryContainer = Color(ctx.getColor(android.R.color.system_on_tertiary_container_dark))
                        val background = Color(ctx.getColor(android.R.color.system_background_dark))
                        val onBackground = Color(ctx.getColor(android.R.color.system_on_background_dark))
                        val surface = Color(ctx.getColor(android.R.color.system_surface_dark))
                        val onSurface = Color(ctx.getColor(android.R.color.system_on_surface_dark))
                        val surfaceVariant = Color(ctx.getColor(android.R.color.system_surface_variant_dark))
                        val onSurfaceVariant = Color(ctx.getColor(android.R.color.system_on_surface_variant_dark))
                        val inverseSurface = Color(ctx.getColor(android.R.color.system_surface_light))
                        val inverseOnSurface = Color(ctx.getColor(android.R.color.system_on_surface_light))
                        val outline = Color(ctx.getColor(android.R.color.system_outline_dark))
                        val outlineVariant = Color(ctx.getColor(android.R.color.system_outline_variant_dark))
                        val surfaceBright = Color(ctx.getColor(android.R.color.system_surface_bright_dark))
                        val surfaceDim = Color(ctx.getColor(android.R.color.system_surface_dim_dark))
                        val surfaceContainer = Color(ctx.getColor(android.R.color.system_surface_container_dark))
                        val surfaceContainerHigh = Color(ctx.getColor(android.R.color.system_surface_container_high_dark))
                        val surfaceContainerHighest = Color(ctx.getColor(android.R.color.system_surface_container_highest_dark))
                        val surfaceContainerLow = Color(ctx.getColor(android.R.color.system_surface_container_low_dark))
                        val surfaceContainerLowest = Color(ctx.getColor(android.R.color.system_surface_container_lowest_dark))
                        darkColorScheme(primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary,
                            secondary, onSecondary, secondaryContainer, onSecondaryContainer,
                            tertiary, onTertiary, tertiaryContainer, onTertiaryContainer,
                            background, onBackground, surface, onSurface, surfaceVariant, onSurfaceVariant,
                            Color(ctx.getColor(android.R.color.system_primary_dark)), inverseSurface, inverseOnSurface,
                            outline = outline, outlineVariant = outlineVariant, surfaceBright = surfaceBright,
                            surfaceContainer = surfaceContainer, surfaceContainerHigh = surfaceContainerHigh,
                            surfaceContainerHighest = surfaceContainerHighest, surfaceContainerLow = surfaceContainerLow,
                            surfaceContainerLowest = surfaceContainerLowest, surfaceDim = surfaceDim)
                    } else {
                        dynamicDarkColorScheme(ctx)
                    }
                    // Light scheme, dark scheme and seed are bundled in a Triple and read back after
                    // the when as first, second and third.
                    Triple(light, dark, seed)
                } else
                    Triple(scheme(seed, false, cfg.style, level), scheme(seed, true, cfg.style, level), seed)
            }
            // A user seed always rebuilds both schemes through scheme(), whatever the style and
            // contrast; a System source below SDK 31 fails both conditions and falls to the else,
            // which uses its fixed seed.
            cfg.source == ColorSource.Seed ->
                Triple(scheme(cfg.seed, false, cfg.style, level), scheme(cfg.seed, true, cfg.style, level), cfg.seed)
            else ->
                Triple(scheme(0xFF1E88A8.toInt(), false, cfg.style, level),
                        scheme(0xFF1E88A8.toInt(), true, cfg.style, level), 0xFF1E88A8.toInt())
        }

        val light = schemes.first
        val dark = schemes.second
        // The brand always comes from the seed behind the schemes and from cfg.style, but ignores
        // contrast and Black mode.
        val brand = brandFrom(schemes.third, cfg.style)
        // Black mode changes only the dark scheme; the light scheme passes through as built.
        return ResolvedTheme(light, if (isBlack) dark.toBlack() else dark, brand, isBlack)
    }

    fun ColorScheme.toBlack(): ColorScheme {
        // Copies the receiver, putting Color.Black in background, surface, surfaceDim and the
        // lowest container and fixed near-black colors in the other containers; resolve applies
        // it only to the dark scheme and only in Black mode.
        val black = Color.Black
        val nearBlack = Color(4278913807L)
        return copy(background = black, surface = black, surfaceDim = black,
            surfaceContainer = Color(4279308566L), surfaceContainerHigh = Color(4279769118L),
            surfaceContainerHighest = Color(4280295463L), surfaceContainerLow = nearBlack, surfaceContainerLowest = black)
    }

    /**
     * Black counts as dark; System reads the night bits of the uiMode in the given context's
     * current configuration, so the answer can change between calls.
     */
    fun isDark(ctx: Context, mode: ThemeMode) = when (mode) {
        ThemeMode.Light -> false
        ThemeMode.Dark, ThemeMode.Black -> true
        ThemeMode.System -> (ctx.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                android.content.res.Configuration.UI_MODE_NIGHT_YES
    }

    // ━━━━━━━━━━━━━━━━━━━━ palette access ━━━━━━━━━━━━━━━━━━

    fun tone(argb: Int, variant: Int, level: Int, style: PaletteStyle = PaletteStyle.Vibrant): Int {
        // Always reads the dark scheme with default contrast; variants 0, 1 and 2 pick the
        // primary, tertiary and secondary palettes, and any other value, negatives included, falls
        // to the neutral palette, with level passed on unchanged.
        val core = dynamicScheme(argb, isDark = true, style)
        return when (variant) {
            0 -> core.primaryPalette
            1 -> core.tertiaryPalette
            2 -> core.secondaryPalette
            else -> core.neutralPalette
        }.tone(level)
    }

    // ━━━━━━━━━━━━━━━━━━━ colour space access ━━━━━━━━━━━━

    fun hueOf(argb: Int): Float {
        // hueOf and chromaOf both start from Hct.fromInt(argb) and return its hue and chroma
        // respectively, widened to Float.
        val cam = Hct.fromInt(argb)
        return cam.hue.toFloat()
    }

    /**
     * Same steps as hueOf, returning the chroma instead of the hue.
     */
    fun chromaOf(argb: Int): Float {
        val cam = Hct.fromInt(argb)
        return cam.chroma.toFloat()
    }

    // ━━━━━━━━━━━━━━━━━━━━━━━ ramps ━━━━━━━━━━━━━━━━━━━━━━━━

    /** Build an arbitrary tonal ramp. */
    fun ramp(argb: Int, toneOffset: Int, hueShift: Float = 0f, chromaMul: Float = 1f): Int {
        // srcTone is the source's L* (116 f(Y / 100) − 16), as Hct reads it.
        val src = Hct.fromInt(argb)
        val srcTone = src.tone
        // chromaMul is applied to the result of this call, not to src.chroma, so the multiplier
        // acts after the 40.0 and 78.0 bounds take effect.
        val chroma = src.chroma.coerceIn(40.0, 78.0)
        // Half the source's distance from 50 shifts the output: srcTone 80 gives 15, srcTone 10
        // gives −20; that delta is kept between −18.0 and 18.0, then toneOffset is added and the
        // sum is kept between 0.0 and 100.0.
        val toneDelta = (srcTone - 50.0) * 0.5
        val hue = src.hue
        // The hue gets hueShift, hues from 250 to 275 drop another 11 degrees, and adding 360
        // before % 360 keeps small negative sums in range: hue 260 with no shift gives (260 − 11 +
        // 360) % 360 = 249, and hue 10 with shift −20 gives 350.
        return Hct.from(
            (hue + hueShift + (if (hue in 250.0..275.0) -11.0 else 0.0) + 360.0) % 360.0,
            (chroma * chromaMul.toDouble()),
            (toneOffset + toneDelta.coerceIn(-18.0, 18.0)).coerceIn(0.0, 100.0),
        ).toInt()
    }
}

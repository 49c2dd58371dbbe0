/*
 * Builds the launcher's Compose theme. TideTheme reads settings from SettingsStore, picks dark or
 * light from the theme mode or the system night flag, and gets both schemes from
 * ThemeEngine.resolve. The chosen scheme and the home-screen text, accent and dim colors animate
 * over 400 ms, so a change cross-fades. On Auto, the home text tone follows the wallpaper's
 * dark-text hint, which rememberWallpaperPrefersDarkText tracks through a WallpaperManager
 * listener while it stays composed. The results reach descendants through composition locals and
 * MaterialTheme, and the chosen font family goes on every typography style.
 */
@file:JvmName("ThemeKt")

package com.minoto.launcher.ui.theme

import android.app.WallpaperColors
import android.app.WallpaperManager
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.data.TextTone
import com.minoto.launcher.ui.common.WallpaperColorsUtil

/** Launcher settings for any composable below [TideTheme]. */
val LocalSettings = staticCompositionLocalOf { LauncherSettings() }
/** Home-screen palette, derived from the user theme — see [HomeColors]. */
val LocalHome = staticCompositionLocalOf { defaultHomeColors() }
/** "Is the active scheme dark" — may differ from the system setting when the user pins a theme. */
val LocalIsDark = staticCompositionLocalOf { true }
/**
 * Brand colors of the resolved theme; outside TideTheme this falls back to defaultBrand.
 */
val LocalBrand = staticCompositionLocalOf { defaultBrand() }

// Defaults for composables that are not inside TideTheme.
private fun defaultBrand() = Brand(Color.Black, Color.Blue, Color.Cyan, Color.White)
/**
 * Matches the light-text branch of TideTheme: white text, 70% white secondary text, and the final
 * light-text flag set to true.
 */
private fun defaultHomeColors() = HomeColors(
    Color.White,
    Color.White.copy(alpha = 0.7f),
    Color.Cyan,
    Color.Transparent,
    true,
)

@Composable
fun TideTheme(content: @Composable () -> Unit) {
    val context = LocalContext.current
    // collectAsState recomposes the whole theme on each new settings value, so every provided
    // local refreshes together.
    val settings by SettingsStore.settings.collectAsState()
    val theme = settings.theme

    val sysDark = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    // Dark and Black both select the dark scheme here; only the theme passed to resolve can tell
    // them apart.
    val isDark = when (theme.mode) {
        ThemeMode.System -> sysDark
        ThemeMode.Light -> false
        ThemeMode.Dark, ThemeMode.Black -> true
    }

    // Seasonal recolor: the resolved theme is rebuilt when the UI mode, the theme, the context
    // or the recolor flag changes.
    val xm = Xmas.rememberColors()
    val configuration = LocalConfiguration.current
    // m holds both a light and a dark scheme, so isDark only picks between them afterwards.
    val m = remember(configuration.uiMode, theme, context, xm) { ThemeEngine.resolve(context, theme).xmas(xm) }

    // Only the roles listed in animateScheme fade; every other role of the target switches at
    // once.
    val scheme = animateScheme(if (isDark) m.dark else m.light)
    val wallpaperDarkText by rememberWallpaperPrefersDarkText()
    // Home text tone: a pinned tone wins; Auto uses light text unless the wallpaper hints at dark text.
    val lightText = when (settings.textTone) {
        TextTone.Light -> true
        TextTone.Auto -> !wallpaperDarkText
        TextTone.Dark -> false
    }
    // The accent comes from the scheme that matches the text tone, not from isDark, so light home
    // text uses the dark scheme's primary even in a light app theme.
    val picked = if (lightText) m.dark else m.light
    val text = animateColorAsState(
        if (lightText) Color.White else Color(0xFF111318),
        tween(400),
        label = "ht",
    ).value
    val secondaryText = animateColorAsState(
        if (lightText) Color.White.copy(alpha = 0.72f) else Color(0xFF111318).copy(alpha = 0.66f),
        tween(400),
        label = "hs",
    ).value
    val accent = animateColorAsState(picked.primary, tween(400), label = "ha").value
    // The dim color is the opposite of the text tone, with alpha taken straight from wallpaperDim;
    // for example, 0.3 gives 30% black behind white text.
    val dim = animateColorAsState(
        (if (lightText) Color.Black else Color.White).copy(alpha = settings.wallpaperDim),
        tween(400),
        label = "hc",
    ).value
    val home = HomeColors(text, secondaryText, accent, dim, lightText)

    val fontFam = Fonts.family(settings.font)

    // LocalIsDark carries the scheme choice and LocalHome carries the text tone; the two can
    // disagree, for example dark mode over a wallpaper that hints at dark text.
    CompositionLocalProvider(LocalSettings provides settings, LocalHome provides home, LocalIsDark provides isDark, LocalBrand provides m.brand) {
        // The content is wrapped by xmasWrap and composed inside MaterialTheme, so it sees the
        // locals above and the animated scheme.
        MaterialTheme(colorScheme = scheme, typography = typography(fontFam), content = xmasWrap(content))
    }
}

/** Animates the main scheme colors toward [target]. */
@Composable
private fun animateScheme(target: ColorScheme): ColorScheme {
    // A single shared spec keeps every role on the same timing, so the scheme fades as a unit.
    val spec = tween<Color>(durationMillis = 400)

    // Each call holds its own animation state by position, so the order of calls inside copy must
    // not change between recompositions.
    @Composable
    fun animate(color: Color): Color = animateColorAsState(color, spec, label = "s").value

    return target.copy(
        primary = animate(target.primary),
        onPrimary = animate(target.onPrimary),
        primaryContainer = animate(target.primaryContainer),
        onPrimaryContainer = animate(target.onPrimaryContainer),
        secondary = animate(target.secondary),
        secondaryContainer = animate(target.secondaryContainer),
        onSecondaryContainer = animate(target.onSecondaryContainer),
        tertiary = animate(target.tertiary),
        tertiaryContainer = animate(target.tertiaryContainer),
        onTertiaryContainer = animate(target.onTertiaryContainer),
        background = animate(target.background),
        surface = animate(target.surface),
        onSurface = animate(target.onSurface),
        onSurfaceVariant = animate(target.onSurfaceVariant),
        surfaceContainerLowest = animate(target.surfaceContainerLowest),
        surfaceContainerHigh = animate(target.surfaceContainerHigh),
        surfaceContainerHighest = animate(target.surfaceContainerHighest),
        surfaceContainerLow = animate(target.surfaceContainerLow),
        outline = animate(target.outline),
        outlineVariant = animate(target.outlineVariant),
    )
}

// Every style takes the chosen family; some headline and title styles also get a fixed weight.
private fun typography(fam: FontFamily): Typography {
    // Material defaults supply sizes, line heights and weights; only the family and the listed
    // weights are overridden.
    val base = Typography()
    return Typography(
        displayLarge = typography(base.displayLarge, fam),
        displayMedium = typography(base.displayMedium, fam),
        displaySmall = typography(base.displaySmall, fam),
        headlineLarge = typography(base.headlineLarge, fam).copy(fontWeight = FontWeight.SemiBold),
        headlineMedium = typography(base.headlineMedium, fam),
        headlineSmall = typography(base.headlineSmall, fam).copy(fontWeight = FontWeight.SemiBold),
        titleLarge = typography(base.titleLarge, fam).copy(fontWeight = FontWeight.SemiBold),
        titleMedium = typography(base.titleMedium, fam).copy(fontWeight = FontWeight.SemiBold),
        titleSmall = typography(base.titleSmall, fam),
        bodyLarge = typography(base.bodyLarge, fam),
        bodyMedium = typography(base.bodyMedium, fam),
        bodySmall = typography(base.bodySmall, fam),
        labelLarge = typography(base.labelLarge, fam),
        labelMedium = typography(base.labelMedium, fam),
        labelSmall = typography(base.labelSmall, fam),
    )
}

private fun typography(style: TextStyle, fam: FontFamily) = style.copy(fontFamily = fam)

@Composable
fun rememberWallpaperPrefersDarkText(): State<Boolean> {
    val context = LocalContext.current
    // The first composition sees false, because the effect that reads the wallpaper runs after it.
    val isDarkTextState = remember { mutableStateOf(false) }

    // Keyed on context, so a new context removes the old listener and registers a fresh one.
    DisposableEffect(context) {
        val wm = WallpaperManager.getInstance(context)
        fun tryUpdate() {
            // Any failure while reading counts as no colors, which yields false.
            val wc = try { WallpaperColorsUtil.readWallpaperColors(wm) } catch (_: Throwable) { null }
            updateWallpaperDarkText(isDarkTextState, wc)
        }
        // Read once at the start, because the listener fires only on later changes.
        tryUpdate()
        // Only changes to the system wallpaper are of interest.
        val listener = WallpaperManager.OnColorsChangedListener { wc, which ->
            if ((which and WallpaperManager.FLAG_SYSTEM) != 0) {
                updateWallpaperDarkText(isDarkTextState, wc)
            }
        }
        // Callbacks arrive on the main looper, so state writes stay on the main thread; if
        // registration throws, only the initial read applies.
        try { wm.addOnColorsChangedListener(listener, Handler(Looper.getMainLooper())) } catch (_: Throwable) {}
        onDispose { try { wm.removeOnColorsChangedListener(listener) } catch (_: Throwable) {} }
    }
    return isDarkTextState
}

private fun updateWallpaperDarkText(state: MutableState<Boolean>, wc: WallpaperColors?) {
    // colorHints is read only on API 31 and above; older releases or null colors give false, which
    // means light text under Auto.
    state.value = if (Build.VERSION.SDK_INT >= 31 && wc != null) {
        (wc.colorHints and WallpaperColors.HINT_SUPPORTS_DARK_TEXT) != 0
    } else false
}

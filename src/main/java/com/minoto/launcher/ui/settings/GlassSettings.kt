/*
 * Builds the settings UI for the glass look and the preview thumbnails that show it.
 * GlassStyleCards turns the stored settings into one GlassPick, shows a segmented chooser that
 * writes back through SettingsStore.update, and then adds a card only for the chosen mode.
 * GlassPreview and StyleLookCard share one drawing pattern: a painted wallpaper box is registered
 * as the source of a remembered liquid backdrop scene, and sibling boxes drawn after it apply
 * liquidGlass to that same scene. densityLabel formats the Density slider's value as a named band
 * with a percentage.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.GlassMode
import com.minoto.launcher.data.GlassStrength
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.data.UiStyle
import com.minoto.launcher.ui.common.Backdrop
import com.minoto.launcher.ui.common.LiquidGlassStyle
import com.minoto.launcher.ui.common.liquidAvailable
import com.minoto.launcher.ui.common.liquidBackdropSource
import com.minoto.launcher.ui.common.liquidGel
import com.minoto.launcher.ui.common.liquidGlass
import com.minoto.launcher.ui.common.rememberLiquidLayerBackdrop
import com.minoto.launcher.ui.common.tideLiquidStyle
import com.minoto.launcher.ui.theme.Fonts
import kotlin.math.roundToInt

/** Glass card editor: pick a glass style and tune it, with a live preview. */
@Composable
fun GlassStyleCards(s: LauncherSettings) {
    // The context is read here, during composition, so that the click callbacks below can pass it
    // to Backdrop.refresh later.
    val ctx = LocalContext.current
    // Off wins whenever seaGlass is false, whatever glassMode holds. Liquid is shown only when the
    // stored mode is Liquid and liquidAvailable is true. So a stored Liquid mode on a device
    // without liquid support shows as Blur, and the stored value stays unchanged.
    val pick = when {
        !s.seaGlass -> GlassPick.Off
        s.glassMode == GlassMode.Liquid && liquidAvailable -> GlassPick.Liquid
        else -> GlassPick.Blur
    }
    // Liquid is only offered where it is available.
    val options = if (liquidAvailable) GlassPick.entries else listOf(GlassPick.Off, GlassPick.Blur)
    Card("Glass style") {
        // The segment order follows options, so it is GlassPick.entries order when Liquid is
        // offered. The callback gets the tapped GlassPick and rewrites the stored settings from
        // it.
        Segmented(options, pick, { it.label }) { p ->
            SettingsStore.update {
                when (p) {
                    // Off clears only seaGlass and leaves glassMode as it was. Picking Blur or
                    // Liquid later always sets both fields, so the kept mode never decides what is
                    // shown.
                    GlassPick.Off -> it.copy(seaGlass = false)
                    GlassPick.Blur -> it.copy(seaGlass = true, glassMode = GlassMode.Blur)
                    GlassPick.Liquid -> it.copy(seaGlass = true, glassMode = GlassMode.Liquid)
                }
            }
            Backdrop.refresh(ctx, true) // the look changed; refresh the backdrop
        }
        // The preview gets the derived pick rather than raw glassMode, so it always matches the
        // highlighted segment, including the Liquid-to-Blur fallback.
        GlassPreview(s, pick)
        Text(
            when (pick) {
                GlassPick.Off -> "Solid panels everywhere."
                GlassPick.Blur -> "Frosted, see-through dock, cards, sheets, menus and dialogs over your wallpaper (Tide's Sea Glass)."
                GlassPick.Liquid -> "Real glass: the wallpaper and your home screen bend through a curved rim, with a light-catching edge, a hint of rainbow and a frost you choose. Drag the glass in the preview."
            },
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // This note appears only where options holds just Off and Blur, which explains why the
        // Liquid segment is absent.
        if (!liquidAvailable) {
            Text(
                "Liquid Glass needs Android 13 or newer, so this phone uses Blur.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
    // The same derived pick chooses the tuning card. Off adds no second card.
    when (pick) {
        GlassPick.Blur -> Card("Blur") {
            Text("Strength", style = MaterialTheme.typography.bodyLarge)
            // Changing strength refreshes the backdrop, just as the style switch does. The tint
            // choice below does not.
            Segmented(GlassStrength.entries, s.glassStrength, { it.label }) { v ->
                SettingsStore.update { it.copy(glassStrength = v) }
                Backdrop.refresh(ctx, true)
            }
            // The Boolean options map false to "Neutral" and true to "Theme tint". This writes the
            // same glassTint field that the Liquid card's "Tinted glass" toggle writes, so the two
            // modes share one stored choice.
            Segmented(listOf(false, true), s.glassTint, { if (it) "Theme tint" else "Neutral" }) { z ->
                SettingsStore.update { it.copy(glassTint = z) }
            }
            Text(
                "Blur needs Android 12+; older phones get a plain see-through tint. Text stays readable (the frost thickens behind it). Tide-made wallpapers are frosted exactly; other wallpapers are frosted from their colours.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        GlassPick.Liquid -> Card("Liquid Glass") {
            // The slider runs from 0 to 1 and is labelled by densityLabel, so 0.5 reads "Medium ·
            // 50%".
            SliderRow("Density", s.glassDensity, 0f..1f, format = { densityLabel(it) }) { f ->
                SettingsStore.update { it.copy(glassDensity = f) }
            }
            Text(
                "Less is clearer glass; more is thicker: more frost, more tint, stronger bending.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // The range goes up to 2, so values above 100% are possible. Anything below 0.05 reads
            // "None"; 0.05 itself reads "5%", and 1.5 reads "150%".
            SliderRow(
                "Refraction",
                s.glassRefraction,
                0f..2f,
                format = { if (it < 0.05f) "None" else "${(it * 100).roundToInt()}%" },
            ) { f ->
                SettingsStore.update { it.copy(glassRefraction = f) }
            }
            // This is the same glassTint flag as the Blur card's Neutral/Theme tint choice.
            Toggle("Tinted glass", "Mix your accent colour into the glass", s.glassTint) { z ->
                SettingsStore.update { it.copy(glassTint = z) }
            }
            Toggle(
                "Highlights follow tilt",
                "The glass edges catch the light as you tilt the phone (uses the motion sensor while Tide is open)",
                s.glassTilt,
            ) { z ->
                SettingsStore.update { it.copy(glassTilt = z) }
            }
            Text(
                "Text on glass stays readable: the tint thickens over bright or busy parts of the wallpaper. Tide-made wallpapers are refracted exactly; other wallpapers from their colours (Android does not let launchers read photos).",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        GlassPick.Off -> {}
    }
}

/** Live preview of the glass: a painted wallpaper with a clock and app icons, and a glass pill you can drag. */
@Composable
private fun GlassPreview(s: LauncherSettings, pick: GlassPick) {
    // The preview owns its own scene. The wallpaper box writes into it, and both glass shapes
    // below read from it.
    val scene = rememberLiquidLayerBackdrop()
    // The drag offset accumulates in pixels with no bounds. It is remembered without keys, so it
    // survives recomposition but starts again at zero when the preview re-enters composition.
    var drag by remember { mutableStateOf(Offset.Zero) }
    val sc = MaterialTheme.colorScheme
    // The rounded clip also cuts off the pill when it is dragged past the preview's edges.
    BoxWithConstraints(Modifier.fillMaxWidth().height(200.dp).clip(RoundedCornerShape(24.dp))) {
        // maxWidth is captured so the pill can be sized as a fraction of the preview, for example
        // 78% of a 300 dp width gives 234 dp.
        val w = maxWidth
        // Sea wallpaper drawn in the content layer, so the glass blurs it.
        Box(
            Modifier.fillMaxSize().liquidBackdropSource(scene).background(
                Brush.linearGradient(
                    listOf(
                        Color(0xFF071E6B),
                        Color(0xFF1F5BFF),
                        Color(0xFF4FA8FF),
                        Color(0xFFFFB46B),
                    ),
                ),
            ),
        ) {
            // Clock and date.
            Column(Modifier.padding(18.dp)) {
                Text(
                    "12:30",
                    color = Color.White,
                    fontSize = 54.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 56.sp,
                )
                Text("Thursday 10 December", color = Color.White.copy(alpha = 0.85f), fontSize = 14.sp)
            }
            // A row of app icons.
            Row(
                Modifier.align(Alignment.BottomCenter).padding(bottom = 26.dp),
                horizontalArrangement = Arrangement.spacedBy(18.dp),
            ) {
                listOf(
                    Color(0xFFFF5A5F), Color(0xFF3DDC84),
                    Color(0xFFFFC93C), Color(0xFF9B6BFF), Color.White,
                ).forEach { Box(Modifier.size(34.dp).clip(RoundedCornerShape(11.dp)).background(it)) }
            }
        }
        // One shape value serves the solid Off pill and both the liquidGel and liquidGlass calls,
        // so every mode draws the same outline.
        val shape = RoundedCornerShape(30.dp)
        // The glass pill near the bottom. Draggable.
        val pillMod = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = 14.dp)
            .offset { IntOffset(drag.x.roundToInt(), drag.y.roundToInt()) }
            .size(w * 0.78f, 60.dp)
            .pointerInput(Unit) {
                // Each drag delta is added to drag. Consuming the change keeps enclosing gesture
                // handlers from also acting on it.
                detectDragGestures { change, d ->
                    change.consume()
                    drag += d
                }
            }
        // A small round button in the corner.
        val buttonMod = Modifier.align(Alignment.TopEnd).padding(16.dp).size(52.dp)
        // Off draws solid panels; Blur and Liquid draw glass over the backdrop.
        if (pick == GlassPick.Off) {
            // Off uses the theme's surfaceContainerHighest with no backdrop, which matches "Solid
            // panels everywhere".
            Box(pillMod.clip(shape).background(sc.surfaceContainerHighest))
            Box(
                buttonMod.clip(CircleShape).background(sc.surfaceContainerHighest),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Filled.Search, contentDescription = null, tint = sc.onSurface)
            }
        } else {
            // Liquid takes its style from tideLiquidStyle with the current settings. Blur builds a
            // flat style with no refraction or rim, and its density falls by 0.25 per
            // strength ordinal: ordinal 0 gives 0.9 and ordinal 1 gives 0.65.
            val style = when (pick) {
                GlassPick.Liquid -> tideLiquidStyle(Color(0xFF101A24), settings = s)
                else -> LiquidGlassStyle(
                    density = 0.9f - s.glassStrength.ordinal * 0.25f,
                    refraction = 0f,
                    tint = Color(0xFF101A24),
                    rim = 0f,
                    minTint = 0.6f,
                )
            }
            // The pill and the button both apply liquidGel before liquidGlass, with the same
            // style. Both therefore change together when a setting changes.
            Box(pillMod.liquidGel(shape).liquidGlass(scene, shape, style), contentAlignment = Alignment.Center) {
                Text("Drag me", color = Color.White, fontWeight = FontWeight.Normal)
            }
            Box(
                buttonMod.liquidGel(CircleShape).liquidGlass(scene, CircleShape, style),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Filled.Search, contentDescription = null, tint = Color.White)
            }
        }
    }
}

/**
 * A selectable thumbnail of a style look: a painted wallpaper, sample text in
 * the look's font and a small glass dock pill.
 */
@Composable
fun StyleLookCard(look: Look, selected: Boolean, onClick: () -> Unit) {
    // Each thumbnail remembers its own scene, so its dock pill only refracts its own painted
    // wallpaper.
    val scene = rememberLiquidLayerBackdrop()
    val accent = MaterialTheme.colorScheme.primary
    // Tapping anywhere on the card calls onClick. Only a selected card gets the 2.5 dp border in
    // the theme's primary colour.
    Surface(
        onClick = onClick,
        modifier = Modifier.size(128.dp, 156.dp),
        shape = RoundedCornerShape(24.dp),
        border = if (selected) BorderStroke(2.5.dp, accent) else null,
    ) {
        // Only Nocturne counts as dark. This flag picks the gradient, the sample text layout, and
        // the pill's density, tint and dark flag.
        val dark = look.kind == UiStyle.Nocturne
        // The look's font family applies only to the sample texts. The name label at the bottom
        // keeps the default font.
        val ff = Fonts.family(look.font)
        Box(Modifier.fillMaxSize()) {
            // Painted wallpaper: dark for Nocturne, light blue otherwise.
            Box(
                Modifier.fillMaxSize().liquidBackdropSource(scene).background(
                    if (dark) {
                        Brush.verticalGradient(listOf(Color(0xFF0A0A0C), Color(0xFF000000)))
                    } else {
                        Brush.linearGradient(
                            listOf(Color(0xFF9CC8FF), Color(0xFF4FA8FF), Color(0xFF1F5BFF), Color(0xFFB9A4FF)),
                        )
                    },
                ),
            ) {
                // Rendered text so the font style shows in the thumbnail.
                if (dark) {
                    // The dark sample shows a clock plus three text labels, so the font's weight
                    // and shape show at more than one size.
                    Column(Modifier.padding(12.dp)) {
                        Text(
                            "21:47",
                            color = Color.White,
                            fontSize = 30.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = ff,
                            lineHeight = 30.sp,
                        )
                        listOf("Phone", "Music", "Notes").forEach {
                            Text(
                                it,
                                color = Color.White,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = ff,
                            )
                        }
                    }
                } else {
                    // The light sample pairs a Thin clock with coloured icon squares instead of
                    // text rows.
                    Column(Modifier.padding(12.dp)) {
                        Text(
                            "9:41",
                            color = Color.White,
                            fontSize = 30.sp,
                            fontWeight = FontWeight.Thin,
                            fontFamily = ff,
                            lineHeight = 30.sp,
                        )
                        Row(Modifier.padding(top = 6.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            listOf(Color(0xFFFF8A65), Color(0xFF81C784), Color(0xFFFFD54F))
                                .forEach { Box(Modifier.size(22.dp).clip(RoundedCornerShape(8.dp)).background(it)) }
                        }
                    }
                }
            }
            // A small glass dock pill.
            Box(
                Modifier.align(Alignment.BottomCenter).padding(bottom = 30.dp).size(104.dp, 30.dp).liquidGlass(
                    scene,
                    RoundedCornerShape(16.dp),
                    LiquidGlassStyle(
                        density = if (dark) 0.7f else 0.3f,
                        tint = Color(if (dark) 0xFF15161A else 0xFFEAF2FF),
                        dark = dark,
                        dispersion = 0.3f,
                    ),
                ),
            )
            // The name label is composed after the pill, so it draws over the wallpaper and under
            // no other element, pinned near the bottom-start corner.
            Column(Modifier.align(Alignment.BottomStart).padding(start = 12.dp, bottom = 4.dp)) {
                Text(
                    look.name,
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}

/** Frost reads as a level: Clear, Light, Medium, Thick, Frosted, with the amount. */
private fun densityLabel(f: Float): String {
    // Each band's upper bound is exclusive, so 0.15 already reads Light and 0.85 reads Frosted.
    // Values at 1 or above also fall into Frosted.
    val band = when {
        f < 0.15f -> "Clear"
        f < 0.4f -> "Light"
        f < 0.65f -> "Medium"
        f < 0.85f -> "Thick"
        else -> "Frosted"
    }
    // The percentage is rounded from the raw value, for example 0.724 gives "Thick · 72%" and 0.1
    // gives "Clear · 10%".
    return "$band · ${(f * 100).roundToInt()}%"
}

/** The glass looks the page offers: none, Sea Glass blur, or Liquid Glass. */
private enum class GlassPick(val label: String) { Off("Off"), Blur("Blur"), Liquid("Liquid") }

/*
 * Keeps per-widget colour overrides in the settings' widget style map and turns them into
 * backgrounds. Every edit goes through SettingsStore.update, either via setWidgetStyle, which
 * removes entries that end up with nothing set, or via the sheet's reset button, which removes the
 * key outright. panelColor and tidePanel derive the drawn background from a style or from the
 * grid's dock settings. WidgetStyleSheet reads the current style from LocalSettings and writes
 * each control change straight back.
 */
package com.minoto.launcher.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.data.WStyle
import com.minoto.launcher.ui.grid.bgColorOf
import com.minoto.launcher.ui.home.ColorRow
import com.minoto.launcher.ui.theme.LocalSettings

/**
 * Per-widget styling, stored in the settings' widget style map under the widget's key.
 *
 * Widgets drawn by the launcher itself ([WidgetStyleSheet] with `tide = true`) also offer Text
 * and Accent colours; for other apps' widgets only the panel behind them can be changed.
 *
 * The widget style key provided to the current composition, or null when none is provided.
 */
val LocalWidgetKey = compositionLocalOf<String?> { null }

/**
 * Panel colour for this style, or null when it has no panel. A bg of 0 falls back to [default];
 * a negative alpha means 0.85.
 */
fun WStyle.panelColor(default: Color): Color? {
    if (!hasPanel) return null
    val base = if (bg != 0) Color(bg) else default
    return base.copy(alpha = if (bgAlpha >= 0f) bgAlpha else 0.85f)
}

/** Applies [f] to the widget's current style; a style with nothing set is removed from the map. */
fun setWidgetStyle(key: String, f: WStyle.() -> WStyle) {
    SettingsStore.update { s ->
        val cur = s.widgetStyle[key] ?: WStyle()
        val next = f(cur)
        // If the edit leaves isSet false, the key is dropped instead of stored. For example,
        // pressing Default on every row of an otherwise empty style removes the entry.
        s.copy(widgetStyle = if (next.isSet()) s.widgetStyle + (key to next) else s.widgetStyle - key)
    }
}

/** The stored style for [key], or null when there is none or nothing in it is set. */
fun LauncherSettings.styleOf(key: String?): WStyle? {
    if (key == null) return null
    val style = widgetStyle[key]
    // Callers therefore never see an entry whose fields are all unset.
    return if (style != null && style.isSet()) style else null
}

/**
 * Panel background: the given colour normally; in sea-glass mode the dock colour, drawn as glass
 * when glass widgets are on.
 */
@Composable
fun tidePanel(shape: Shape, color: Color): Modifier {
    val settings = LocalSettings.current
    val grid = settings.grid
    // Outside sea-glass mode the caller's colour is drawn, clipped to the shape.
    if (!settings.seaGlass) {
        return Modifier.clip(shape).background(color, RectangleShape)
    }
    // In sea-glass mode the passed colour is ignored and the dock colour, custom value and opacity
    // are used instead.
    val bg = bgColorOf(grid.dockColor, grid.dockCustom, grid.dockOpacity)
    return if (settings.glassWidgets) {
        Modifier.glass(shape, bg, true, tint = bg)
    } else {
        Modifier.clip(shape).background(bg, RectangleShape)
    }
}

@Composable
fun WidgetStyleSheet(key: String, tide: Boolean, onDismiss: () -> Unit) {
    val s = LocalSettings.current
    // This reads the raw map rather than styleOf, so the controls always have values even when
    // nothing is stored.
    val style = s.widgetStyle[key] ?: WStyle()

    TideSheet(onDismiss) {
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 20.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text("Widget colours", style = MaterialTheme.typography.titleMedium)
            Text(
                if (tide) "Only this widget. Leave a colour on Default to follow your theme."
                else "Only this widget. Other apps draw their own text, so this changes the panel behind it.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )

            // 0 = follow the theme.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Background", Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
                // Both fields go back to their unset markers: bg 0 means the default colour and
                // bgAlpha -1 means 0.85, matching panelColor.
                Button(onClick = { setWidgetStyle(key) { copy(bg = 0, bgAlpha = -1f) } }) { Text("Default") }
            }
            // Choosing a colour while the alpha is unset pins it to 0.85, so the opacity shown
            // does not change. For example, bgAlpha -1 becomes 0.85, while an existing 0.4 is
            // kept.
            ColorRow(style.bg) { setWidgetStyle(key) { copy(bg = it, bgAlpha = if (bgAlpha < 0f) 0.85f else bgAlpha) } }

            // This uses the same fallback as panelColor so the label and slider match what is
            // drawn.
            val a = if (style.bgAlpha >= 0f) style.bgAlpha else 0.85f
            // toInt truncates, so 0.857 shows as 85%.
            Text("Opacity ${(a * 100).toInt()}%", style = MaterialTheme.typography.bodySmall)
            // Every slider change writes to the settings store, not only the final value.
            Slider(a, { v -> setWidgetStyle(key) { copy(bgAlpha = v) } }, valueRange = 0f..1f)

            // The Text and Accent rows appear only when tide is true.
            if (tide) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Text", Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
                    Button(onClick = { setWidgetStyle(key) { copy(text = 0) } }) { Text("Default") }
                }
                ColorRow(style.text) { setWidgetStyle(key) { copy(text = it) } }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Accent", Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
                    Button(onClick = { setWidgetStyle(key) { copy(accent = 0) } }) { Text("Default") }
                }
                ColorRow(style.accent) { setWidgetStyle(key) { copy(accent = it) } }
            }

            // Drops every override for this widget.
            Button(onClick = { SettingsStore.update { it.copy(widgetStyle = it.widgetStyle - key) } }) {
                Text("Reset this widget")
            }
        }
    }
}

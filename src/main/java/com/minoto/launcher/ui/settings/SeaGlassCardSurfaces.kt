/*
 * Shows three independent per-surface glass switches and a help line, all read from a fixed
 * LauncherSettings snapshot. Each switch calls its own companion update function, which passes
 * SettingsStore.update a lambda that copies the current settings with one changed field. Only the
 * icon switch does extra work: it empties IconLoader before saving. None of these updates call
 * Backdrop.refresh.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable
import com.minoto.launcher.data.IconLoader
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SettingsStore
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme

// Content of the card with the per-surface glass switches (icons, widgets, search bars).
class SeaGlassCardSurfaces(private val settings: LauncherSettings) {
    companion object {
        fun copyWithGlassIcons(value: Boolean, settings: LauncherSettings) = settings.copy(glassIcons = value)
        fun updateGlassIcons(value: Boolean) {
            // Cached icons were drawn with the old look
            IconLoader.clear()
            // This runs after the icon cache is cleared, and the copy is applied to whatever
            // settings SettingsStore passes in, not to this card's snapshot.
            SettingsStore.update { copyWithGlassIcons(value, it) }
        }
        fun copyWithGlassWidgets(value: Boolean, settings: LauncherSettings) = settings.copy(glassWidgets = value)
        fun updateGlassWidgets(value: Boolean) {
            SettingsStore.update { copyWithGlassWidgets(value, it) }
        }
        fun copyWithGlassSearch(value: Boolean, settings: LauncherSettings) = settings.copy(glassSearch = value)
        fun updateGlassSearch(value: Boolean) {
            SettingsStore.update { copyWithGlassSearch(value, it) }
        }
    }

    @Composable
    operator fun invoke() {
        // These switches are always shown and always saved, whatever the seaGlass flag is; this
        // card never reads seaGlass.
        Toggle(
            "Glass icons",
            "Frosted tile look on every app icon. Works even with Sea Glass off.",
            settings.glassIcons,
            onChange = { updateGlassIcons(it) },
        )
        // The single glassWidgets flag is the global default; the per-widget override named in the
        // text is not handled in this card.
        Toggle(
            "Widgets (one switch for all)",
            "A frosted panel behind every widget, with rounded corners. Needs Sea Glass on. " +
                "Override one widget from its long-press menu.",
            settings.glassWidgets,
            onChange = { updateGlassWidgets(it) },
        )
        Toggle(
            "Search bars",
            "Home, drawer and dock search fields. Needs Sea Glass on.",
            settings.glassSearch,
            onChange = { updateGlassSearch(it) },
        )
        // Plain guidance text with no action attached; the clock style is changed elsewhere in
        // settings.
        Text(
            "Clock: Settings → Clock & date → Style → “Glass” puts the time on a frosted pill.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/*
 * Shows the Sea Glass settings controls from a given LauncherSettings snapshot and saves changes
 * through SettingsStore. Each control's callback calls a companion update function. That function
 * gives SettingsStore.update a lambda that builds a changed copy of the current settings through
 * the matching copyWith helper. Master-switch and strength changes then call Backdrop.refresh with
 * the held context, but a tint change does not. The settings field is fixed at construction, so
 * the controls show a change only once a new instance is built with fresh settings.
 */
package com.minoto.launcher.ui.settings

import android.content.Context
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.GlassStrength
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.ui.common.Backdrop
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme

// Content of the "Sea Glass" settings card: master switch, strength and tint.
class SeaGlassCardMasterSwitch(private val settings: LauncherSettings, private val context: Context) {
    companion object {
        fun updateTintFlag(value: Boolean) {
            SettingsStore.update { copyWithTint(value, it) }
        }
        fun copyWithTint(value: Boolean, settings: LauncherSettings) = settings.copy(glassTint = value)
        fun strengthLabel(value: GlassStrength) = value.label
        fun copyWithStrength(value: GlassStrength, settings: LauncherSettings) = settings.copy(glassStrength = value)
        /**
         * The settings are updated before the backdrop refresh is called, and both steps run on
         * every toggle, even when the value has not changed.
         */
        fun updateSeaGlass(context: Context, value: Boolean) {
            SettingsStore.update { copyWithSeaGlass(value, it) }
            Backdrop.refresh(context, true)
        }
        fun copyWithSeaGlass(value: Boolean, settings: LauncherSettings) = settings.copy(seaGlass = value)
        fun updateStrength(context: Context, value: GlassStrength) {
            SettingsStore.update { copyWithStrength(value, it) }
            Backdrop.refresh(context, true)
        }
        /**
         * Maps the tint flag to its segment label: true gives "Theme tint" and false gives
         * "Neutral".
         */
        fun tintLabel(value: Boolean) = if (value) "Theme tint" else "Neutral"
    }

    @Composable
    operator fun invoke() {
        // ── Sea Glass (opt-in frosted-glass surfaces) ──
        Toggle(
            "Sea Glass",
            "Frosted, see-through dock, cards, sheets, menus and dialogs over your wallpaper",
            settings.seaGlass,
            onChange = { updateSeaGlass(context, it) },
        )
        // Strength, tint and help text are composed only while seaGlass is on, but turning it off
        // leaves glassStrength and glassTint stored as they were.
        if (settings.seaGlass) {
            Text("Strength", style = MaterialTheme.typography.bodyLarge)
            // The options follow GlassStrength.entries, so they appear in the enum's declaration
            // order.
            Segmented(
                GlassStrength.entries,
                settings.glassStrength,
                { strengthLabel(it) },
            ) { updateStrength(context, it) }
            // Options are listed false then true, so "Neutral" is the first segment and "Theme
            // tint" the second.
            Segmented(
                listOf(false, true),
                settings.glassTint,
                { tintLabel(it) },
            ) { SeaGlassCardMasterSwitch.updateTintFlag(it) }
            Text(
                "Blur needs Android 12+; older phones get a plain see-through tint. " +
                    "Text stays readable (the frost thickens behind it). Tide-made wallpapers " +
                    "are frosted exactly; other wallpapers are frosted from their colours.",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

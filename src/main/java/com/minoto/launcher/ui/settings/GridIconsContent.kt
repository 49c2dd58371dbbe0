/*
 * Builds the grid-mode icon settings content and the setters its controls call. The returned
 * composable reads only the GridConfig and LauncherSettings passed in, and each control's callback
 * is a top-level function reference that writes a changed copy back to a store. Grid fields go
 * through updateGridConfig with the with* copy helpers, while icon shadow is written to
 * LauncherSettings through SettingsStore.update.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.IconLoader
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.data.TouchFeedback
import kotlin.math.roundToInt

/**
 * Each helper returns a new GridConfig through copy and leaves the receiver unchanged, so the
 * setters below can hand them to updateGridConfig as transforms.
 */
internal fun GridConfig.withIconSize(value: Float) = copy(iconSize = value)

internal fun GridConfig.withNormalize(on: Boolean) = copy(normalize = on)

internal fun GridConfig.withFeedback(value: TouchFeedback) =
    copy(feedback = value)

/**
 * Rounds to the nearest whole number for display only, so 47.6f shows as "48 dp". The value handed
 * to setIconSize is not rounded here.
 */
internal fun formatDp(value: Float): String =
    "${value.roundToInt()} dp"

internal fun feedbackLabel(value: TouchFeedback): String = value.label

internal fun setNormalize(on: Boolean) {
    // Cached icons were rendered with the old normalisation setting.
    IconLoader.clear()
    updateGridConfig { it.withNormalize(on) }
}

internal fun setIconSize(value: Float) {
    updateGridConfig { it.withIconSize(value) }
}

internal fun setIconShadow(on: Boolean) {
    // Shadow is a LauncherSettings field rather than a GridConfig one, so it bypasses
    // updateGridConfig.
    SettingsStore.update { it.copy(iconShadow = on) }
}

internal fun setFeedback(value: TouchFeedback) {
    updateGridConfig { it.withFeedback(value) }
}

/**
 * Grid-specific icon controls: icon size, size normalisation, icon shadow
 * and the press-feedback style.
 *
 * Shapes, icon packs and themed icons are shared with list mode, so this
 * content only points the user to the existing Icons page.
 */
internal fun gridIconsContent(config: GridConfig, settings: LauncherSettings): @Composable () -> Unit = {
    SliderRow("Icon size", config.iconSize, range = 28f..96f,
        format = ::formatDp, onChange = ::setIconSize)
    Toggle("Normalise icon sizes", "Odd-shaped icons are scaled to match",
        config.normalize, onChange = ::setNormalize)
    Toggle("Icon shadow", null, settings.iconShadow,
        onChange = ::setIconShadow)

    Text("Press feedback", style = MaterialTheme.typography.bodyLarge)
    Segmented(
        options = TouchFeedback.entries,
        selected = config.feedback,
        label = ::feedbackLabel,
        onSelect = ::setFeedback,
    )

    Text(
        "Shapes, icon packs and themed icons are shared with list mode " +
            "(Settings → Icons).",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}

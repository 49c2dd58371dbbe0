/*
 * Builds the icon-pack chooser as a composable lambda from the installed `packs` and one settings
 * snapshot. The chip values are package keys with an empty key first, and each chip's text is
 * found by matching its key in the same label pairs. Choosing a pack clears IconLoader's cache and
 * then stores the key through `set`. The fallback toggle appears only when a pack is selected, and
 * the install hint appears only when the list is empty.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.IconLoader
import com.minoto.launcher.data.IconPacks
import com.minoto.launcher.data.LauncherSettings

// Icon packs installed on the device; the empty key stands for the apps' own icons.
internal fun iconPacksSection(
    packs: List<IconPacks.Pack>,
    s: LauncherSettings,
): @Composable () -> Unit = {
    // Pairs of pack package and shown label.
    val labels = listOf("" to "None (app icons)") + packs.map { it.pkg to it.label }
    Chips(
        labels.map { it.first }, s.iconPack,
        label = { v: String -> labels.first { it.first == v }.second },
        onPick = { v: String ->
            // Drop every cached icon before switching packs.
            IconLoader.clear()
            set { it.copy(iconPack = v) }
        },
    )
    if (s.iconPack.isNotEmpty()) {
        // This toggle is shown only for a non-empty key, so it is hidden while the apps' own icons
        // are chosen.
        Toggle(
            "Theme apps the pack misses", "Uses the pack's own back plate and mask",
            s.packFallback,
            onChange = { v: Boolean ->
                IconLoader.clear()
                set { it.copy(packFallback = v) }
            },
        )
    }
    if (packs.isEmpty()) {
        // The hint appears only when no packs are passed in, and the "None" chip is still shown
        // beside it.
        Text(
            "Install any standard launcher icon pack and it shows up here. You can also " +
                "set single icons from an app's long-press menu.",
            color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall,
        )
    }
}

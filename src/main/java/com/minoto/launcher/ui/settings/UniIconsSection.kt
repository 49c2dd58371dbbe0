/*
 * Builds the unified-icon settings block as a composable lambda that reads one LauncherSettings
 * snapshot, `s`. Every control follows the same order: clear IconLoader's cache, then pass `set` a
 * copy of the settings with one field changed. Only the mode chips show while uniIcon is Off. Any
 * other mode adds the strength slider, the tile toggle and a note, and Custom alone adds the
 * colour row.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.IconLoader
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.UniIcon
import com.minoto.launcher.ui.home.ColorRow
import kotlin.math.roundToInt

// Unified icons: draw every icon in one colour.
internal fun uniIconsSection(s: LauncherSettings): @Composable () -> Unit = {
    Text(
        "Draws every icon (home, dock, folders, drawer, list) in a single colour: the app's themed " +
            "monochrome icon when it has one, otherwise a tinted copy of its artwork.",
        color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall,
    )
    Chips(
        UniIcon.entries, s.uniIcon,
        label = { it.label },
        onPick = { v: UniIcon ->
            // Every setting here changes how icons are drawn, so the icon cache is cleared first.
            IconLoader.clear()
            set { it.copy(uniIcon = v) }
        },
    )
    if (s.uniIcon != UniIcon.Off) {
        // Only Custom gets a colour row, so uniColor can be changed only while Custom is chosen.
        if (s.uniIcon == UniIcon.Custom) {
            ColorRow(s.uniColor) { v: Int ->
                IconLoader.clear()
                set { it.copy(uniColor = v) }
            }
        }
        // The stored value is the raw 0–1 fraction and the label shows it as a rounded percent:
        // 0.374 becomes 37.4, which reads "37%".
        SliderRow(
            "Strength", s.uniStrength, range = 0f..1f,
            format = { v: Float -> "${(v * 100).roundToInt()}%" },
            onChange = { v: Float ->
                IconLoader.clear()
                set { it.copy(uniStrength = v) }
            },
        )
        // The tile setting also affects drawn icons, so its toggle clears the cache too.
        Toggle(
            "Soft tile behind each icon", "A faint tile in the same colour",
            s.uniPlate,
            onChange = { v: Boolean ->
                IconLoader.clear()
                set { it.copy(uniPlate = v) }
            },
        )
        // This note shows under every mode except Off.
        Text(
            "Follow theme uses your accent colour, Mono is white or black to suit your wallpaper. " +
                "Overrides Themed icons.",
            color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall,
        )
    }
}

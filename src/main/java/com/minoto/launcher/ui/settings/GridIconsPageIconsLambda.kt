/*
 * Renders the icon controls of the grid settings page from one GridConfig snapshot. Each control
 * shows a field of config and writes back by handing updateGridConfig a function that copies the current
 * value with only that field replaced.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.IconLoader
import com.minoto.launcher.data.TouchFeedback
import kotlin.math.roundToInt

/** Icons section of the grid settings page: icon size, normalisation and press feedback.
 *  Icon shapes, icon packs and themed icons are shared with list mode. */
internal class GridIconsPageIconsLambda(val config: GridConfig) {
    @Composable
    operator fun invoke() {
        val c = config
        // The remembered lambda is built once for this call site and kept across recompositions.
        // It reads nothing from c, so keeping it never holds an old value. The label rounds, so
        // 47.6 shows as "48 dp".
        SliderRow("Icon size", c.iconSize, 28f..96f,
            format = { "${it.roundToInt()} dp" },
            onChange = remember { { v: Float -> updateGridConfig { it.copy(iconSize = v) } } })
        // This lambda is not remembered, so it is rebuilt on each recomposition.
        // IconLoader.clear() runs before the flag is copied, on every flip in either direction.
        Toggle("Normalise icon sizes", "Odd-shaped icons are scaled to match",
            c.normalize) { v -> IconLoader.clear(); updateGridConfig { it.copy(normalize = v) } }
        Text("Press feedback", style = MaterialTheme.typography.bodyLarge)
        Segmented(TouchFeedback.entries, c.feedback,
            { it.label },
            remember { { v: TouchFeedback -> updateGridConfig { it.copy(feedback = v) } } })
        val noteStyle = MaterialTheme.typography.bodySmall
        Text("Shapes, icon packs and themed icons are shared with list mode (Settings " +
            "\u2192 App icons, which also has the icon shadow).",
            style = noteStyle, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/*
 * Shows the layout settings in order: alignment and favorites-position pickers, a suggestions
 * toggle, and a count slider. Each control reads its field from settings and writes back through
 * set with a copy that changes only that field.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.ListPosition
import com.minoto.launcher.data.Side
import kotlin.math.roundToInt

/** Settings → Layout: alignment, favorites position and suggested apps. */
@Composable
internal fun LayoutPageMainContent(settings: LauncherSettings) {
    val t = MaterialTheme.typography
    Text("Alignment", style = t.bodyLarge)
    Segmented<Side>(
        options = Side.entries,
        selected = settings.align,
        label = { it.label },
        onSelect = { v -> set { it.copy(align = v) } },
    )
    Text("Favorites position", style = t.bodyLarge)
    Segmented<ListPosition>(
        options = ListPosition.entries,
        selected = settings.listPosition,
        label = { it.label },
        onSelect = { v -> set { it.copy(listPosition = v) } },
    )
    Toggle(
        title = "Suggested apps",
        subtitle = "Your most-used apps under your favorites",
        checked = settings.showSuggestions,
        onChange = { checked -> set { it.copy(showSuggestions = checked) } },
    )
    // Turning suggestions off only hides the slider; the stored count is kept.
    if (settings.showSuggestions) {
        SliderRow(
            label = "How many",
            value = settings.suggestionCount.toFloat(),
            range = 1f..8f,
            steps = 6,
            format = { it.roundToInt().toString() },
            onChange = { v -> set { it.copy(suggestionCount = v.roundToInt()) } },
        )
    }
}

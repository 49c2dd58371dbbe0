/*
 * Builds two launcher settings screens: a picker between the grid and list home layouts, and a
 * visibility page with a wallpaper-only button, gesture shortcuts and show/hide toggles. The
 * composables only read the LauncherSettings snapshot passed in. Every control writes through the
 * private set helper, which hands a copy-based transform to SettingsStore.update. Gesture
 * shortcuts take two storage paths: in grid mode they go into the grid config's key-to-string
 * gestures map, and in list mode they set typed GestureAction fields.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.GestureAction
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.HomeMode
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SettingsStore

/**
 * Shows two side-by-side tiles and marks the one matching s.homeMode; tapping a tile replaces only
 * homeMode, so every other field, including both layouts' data, is carried over by copy.
 */
@Composable
fun ModeSwitchCard(s: LauncherSettings) {
    Card("Home layout mode") {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Both tiles get weight 1f so they split the row evenly. The fifth argument picks
            // which preview is drawn and does not depend on selection.
            ModeTile(Modifier.weight(1f), "Grid", "Pages of icons, a dock, an app drawer, free-size widgets", s.homeMode == HomeMode.Grid, true) { set { it.copy(homeMode = HomeMode.Grid) } }
            ModeTile(Modifier.weight(1f), "List", "A clean list of favourites with the letter wave", s.homeMode == HomeMode.List, false) { set { it.copy(homeMode = HomeMode.List) } }
        }
        Text(
            "Pick how your home screen works. Below you only see the options for that mode; nothing is deleted when you switch, and both layouts are kept.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Draws one selectable tile: a canvas preview, a title with a check mark when selected, and a
 * short description, all inside a clickable rounded Surface.
 */
@Composable
private fun ModeTile(modifier: Modifier, title: String, sub: String, selected: Boolean, grid: Boolean, onClick: () -> Unit) {
    val primary = MaterialTheme.colorScheme.primary
    val onC = MaterialTheme.colorScheme.onSurfaceVariant
    // A selected tile gets the primaryContainer fill and a 2dp primary border; an unselected one
    // gets surfaceContainerHigh and a 1dp outlineVariant border.
    val bg = if (selected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceContainerHigh
    val border = if (selected) primary else MaterialTheme.colorScheme.outlineVariant
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(22.dp),
        color = bg,
        border = BorderStroke(if (selected) 2.dp else 1.dp, border),
    ) {
        Column(
            Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Small preview of the layout: a 3x3 icon grid or a list of shrinking rows
            Canvas(Modifier.size(84.dp, 74.dp)) {
                // The preview colour follows selection, primary when selected and onSurfaceVariant
                // otherwise, at 85% opacity.
                val drawPrimary = (if (selected) primary else onC).copy(alpha = 0.85f)
                if (grid) {
                    // Square cells are width / 4.6. For a 184px wide canvas, cell is 40px and
                    // columns start at x = 6, 54 and 102, because each step adds the cell plus an
                    // 8px gap.
                    val cell = size.width / 4.6f
                    for (r in 0 until 3) for (c in 0 until 3) {
                        drawRoundRect(
                            drawPrimary,
                            topLeft = Offset(c * (cell + 8f) + 6f, r * (cell + 8f) + 2f),
                            size = Size(cell, cell),
                            cornerRadius = CornerRadius(0.3f * cell, 0.3f * cell),
                        )
                    }
                } else {
                    // Four bars, each height / 7 tall and starting every height / 4. Bar width
                    // shrinks by 12% per row: 90%, 78%, 66%, then 54% of the canvas width. For a
                    // 160px high canvas, the bars are about 22.9px tall at y = 2, 42, 82 and 122.
                    val row = size.height / 7f
                    for (r in 0 until 4) {
                        drawRoundRect(
                            drawPrimary,
                            topLeft = Offset(6f, size.height / 4f * r + 2f),
                            size = Size((0.9f - r * 0.12f) * size.width, row),
                            cornerRadius = CornerRadius(8f, 8f),
                        )
                    }
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The check icon and its 4dp spacer exist only on the selected tile, so the title
                // shifts right when selected.
                if (selected) {
                    Icon(Icons.Filled.Check, null, Modifier.size(18.dp), tint = primary)
                    Spacer(Modifier.size(4.dp))
                }
                Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
            }
            Text(sub, color = onC, style = MaterialTheme.typography.labelSmall)
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun VisibilityPage(s: LauncherSettings, onWallpaperOnly: () -> Unit) {
    Card("Wallpaper only") {
        Text(
            "Hides every icon, widget, the dock, the clock and the page dots so only your wallpaper shows. Tap anywhere (or press Home or Back) and everything comes back.",
            style = MaterialTheme.typography.bodyMedium,
        )
        // The button only calls the caller's callback and writes no setting itself.
        Button(onClick = onWallpaperOnly) { Text("Show my wallpaper now") }
        Text("Make it one gesture:", style = MaterialTheme.typography.labelLarge)
        // Decides which storage path the gesture chips below write to.
        val gridMode = s.homeMode == HomeMode.Grid
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Adding a pair to the map with + overwrites any action already stored under that key,
            // so repeated taps leave a single entry.
            if (gridMode) {
                // Grid mode stores gestures per key in the grid config
                listOf("Double tap" to "doubleTap", "Swipe up" to "swipeUp", "Swipe down" to "swipeDown", "Home button" to "home").forEach { (label, key) ->
                    AssistChip(
                        onClick = { set { it.copy(grid = it.grid.copy(gestures = it.grid.gestures + (key to "WallpaperOnly|"))) } },
                        label = { Text(label) },
                    )
                }
            } else {
                // Each label is paired with a transform that copies the settings with one
                // GestureAction field replaced, and that transform is passed straight to set.
                listOf(
                    "Double tap" to { x: LauncherSettings -> x.copy(doubleTap = GestureAction.WallpaperOnly) },
                    "Swipe up" to { x: LauncherSettings -> x.copy(swipeUp = GestureAction.WallpaperOnly) },
                    "Swipe down" to { x: LauncherSettings -> x.copy(swipeDown = GestureAction.WallpaperOnly) },
                    "Home button" to { x: LauncherSettings -> x.copy(homePress = GestureAction.WallpaperOnly) },
                ).forEach { (label, act) ->
                    AssistChip(onClick = { set(act) }, label = { Text(label) })
                }
            }
        }
        Text(
            "You can also pick “Wallpaper only” in the Gestures section above.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }

    Card("Home screen") {
        // Only the subtitle depends on the mode; the homeIcons flag itself is shared by both
        // layouts.
        Toggle("Show icons", if (s.homeMode == HomeMode.List) "Favourite apps and folders" else "App icons and folders on every page", s.homeIcons) { on -> set { it.copy(homeIcons = on) } }
        Toggle("Show widgets", "Widgets plus Tide's calendar, tasks and music cards", s.homeWidgets) { on -> set { it.copy(homeWidgets = on) } }
    }
    Card("App drawer") {
        Toggle("Show icons", "Off = names only", s.drawerIcons) { on -> set { it.copy(drawerIcons = on) } }
        Toggle("Show widgets", "The “Most used” block, the calculator and Cobalt / calendar result cards", s.drawerWidgets) { on -> set { it.copy(drawerWidgets = on) } }
    }
    // The Dock card is shown only in grid mode, but dockIcons keeps its value while list mode is
    // active.
    if (s.homeMode == HomeMode.Grid) {
        Card("Dock") {
            Toggle("Show icons", "Off hides the dock completely", s.dockIcons) { on -> set { it.copy(dockIcons = on) } }
        }
    }
}

/**
 * Every call site passes a function of the previous settings built with copy, so each control
 * changes only its own fields.
 */
internal fun set(transform: (LauncherSettings) -> LauncherSettings) {
    SettingsStore.update(transform)
}

/** Applies [change] to the grid part of the stored launcher settings. */
internal fun updateGridConfig(change: (GridConfig) -> GridConfig) {
    // The grid is read from `it` inside the update, not from a captured snapshot, so each edit
    // builds on the latest stored grid, and `copy` keeps every other settings field unchanged.
    SettingsStore.update { it.copy(grid = change(it.grid)) }
}

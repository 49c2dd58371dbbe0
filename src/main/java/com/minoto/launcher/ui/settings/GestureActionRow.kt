/*
 * Lays out one assist chip per gesture in a flow row. Tapping a chip passes that gesture's
 * settings-rewriting lambda to set, which binds that one gesture to WallpaperOnly.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.GestureAction
import com.minoto.launcher.data.LauncherSettings

@Composable
private fun FlowRowScope.GestureActionRow() {
    // The four bindable gestures; tapping a chip makes that gesture show
    // only the wallpaper.
    val actions = listOf(
        "Double tap" to ({ settings: LauncherSettings ->
            settings.copy(doubleTapAction = GestureAction.WallpaperOnly)
        }),
        "Swipe up" to ({ settings: LauncherSettings ->
            settings.copy(swipeUpAction = GestureAction.WallpaperOnly)
        }),
        "Swipe down" to ({ settings: LauncherSettings ->
            settings.copy(swipeDownAction = GestureAction.WallpaperOnly)
        }),
        "Home button" to ({ settings: LauncherSettings ->
            settings.copy(homeButtonAction = GestureAction.WallpaperOnly)
        }),
    )
    // Each pair is split into its label and its lambda. Because copy replaces only the named
    // action field, the other gesture bindings and settings stay as they were.
    actions.forEach { (label, setAction) ->
        AssistChip(
            onClick = {
                set(setAction)
            },
            label = { Text(label) },
        )
    }
}

/*
 * Shows the icon-shape chips, one per IconShape entry with its label as text, and the themed-icons
 * toggle. Both handlers clear IconLoader and then store the changed field through set. Picking the
 * shape that is already selected still clears it.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable
import com.minoto.launcher.data.IconLoader
import com.minoto.launcher.data.IconShape
import com.minoto.launcher.data.LauncherSettings

internal class IconsPageShape(
    private val settings: LauncherSettings,
) {
    private fun iconShapeLabel(s: IconShape) = s.label

    private fun onIconShapeChanged(v: IconShape) {
        IconLoader.clear()
        set { it.copy(iconShape = v) }
    }

    private fun onThemedIconsChanged(v: Boolean) {
        IconLoader.clear()
        set { it.copy(themedIcons = v) }
    }

    @Composable
    operator fun invoke() {
        // Chips lists every IconShape entry in declaration order, with settings.iconShape passed
        // as the current selection.
        Chips(
            options = IconShape.entries,
            selected = settings.iconShape,
            onPick = ::onIconShapeChanged,
            label = ::iconShapeLabel,
        )
        Toggle(
            title = "Themed icons",
            subtitle = "Tint icons with your colours (uses Android 13 monochrome icons when apps provide them)",
            checked = settings.themedIcons,
            onChange = ::onThemedIconsChanged,
        )
    }
}

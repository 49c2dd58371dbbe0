/*
 * Shows the font grid with the current font selected and saves a new pick through set, using an
 * updater that copies the settings and changes only the font.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable
import com.minoto.launcher.data.FontChoice
import com.minoto.launcher.data.LauncherSettings

internal class TextPageFontGrid(
    val settings: LauncherSettings,
) {
    @Composable
    operator fun invoke() {
        val font = settings.font
        val onSelect: (FontChoice) -> Unit =
            { choice: FontChoice ->
                set { s: LauncherSettings -> copySettings(s = s, font = choice) }
            }
        FontGrid(font, onSelect)
    }

    companion object {
        private fun copySettings(
            s: LauncherSettings,
            font: FontChoice,
        ): LauncherSettings = s.copy(font = font)
    }
}

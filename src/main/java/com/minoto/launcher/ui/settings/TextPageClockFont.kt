/*
 * Shows a font grid for the clock font; it reads the current choice from the held settings and, on
 * selection, passes set a lambda that copies the settings with the new clock font.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable
import com.minoto.launcher.data.FontChoice
import com.minoto.launcher.data.LauncherSettings

class TextPageClockFont(private val settings: LauncherSettings) {

    @Composable
    operator fun invoke() {
      run {
          val value = settings.clockFont
          val onValueChange: (FontChoice) -> Unit = { f -> onClockFontChanged(f) }
          FontGrid(value, onValueChange)
      }
    }

    companion object {
        private fun withClockFont(choice: FontChoice, settings: LauncherSettings) =
            settings.copy(clockFont = choice)
        private fun onClockFontChanged(f: FontChoice) = set { withClockFont(f, it) }
    }
}

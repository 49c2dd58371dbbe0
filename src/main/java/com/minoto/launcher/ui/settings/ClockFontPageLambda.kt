/*
 * Renders FontGrid for the clock font and sends each pick back through set.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.minoto.launcher.data.FontChoice
import com.minoto.launcher.data.LauncherSettings

/** Grid for choosing the clock font. */
class ClockFontPageLambda(
    private val settings: LauncherSettings,
) {
    @Composable
    operator fun invoke() {
        // The callback is remembered so recompositions reuse one instance, and each pick changes
        // only clockFont.
        FontGrid(
            settings.clockFont,
            remember { { f: FontChoice -> set { it.copy(clockFont = f) } } }
        )
    }
}

/*
 * Renders FontGrid for the launcher font and sends each pick back through set.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.minoto.launcher.data.FontChoice
import com.minoto.launcher.data.LauncherSettings

/** Grid for choosing the launcher font. */
class FontPageLambda(
    private val settings: LauncherSettings,
) {
    @Composable
    operator fun invoke() {
        // The callback is remembered so recompositions reuse one instance, and each pick copies
        // the settings with only font changed.
        FontGrid(
            settings.font,
            remember { { f: FontChoice -> set { it.copy(font = f) } } }
        )
    }
}

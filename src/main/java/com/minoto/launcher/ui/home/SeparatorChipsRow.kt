/*
 * Offers fixed separator strings as chips inside the caller's FlowRow.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.LauncherSettings

@Composable
internal fun FlowRowScope.SeparatorChipsRow(settings: LauncherSettings) {
    val separators = listOf(":", ".", "·", " ", "∶", "|")
    separators.forEach { s ->
        Chip(if (s == " ") "space" else s, settings.clockSeparator == s) {
            set { it.copy(clockSeparator = s) }
        }
    }
}

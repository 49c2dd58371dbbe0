/*
 * Explains in one body-medium paragraph why the frosted panel shows only behind transparent
 * widgets.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun GlassPanelInfo() {
    // The text is joined from several pieces with +, so each piece keeps its own trailing space to
    // keep words from running together.
    Text(
        "Tide can put a frosted panel behind a widget and round its corners. Many " +
            "widgets from other apps (most Google ones, for example) paint their own " +
            "solid background, and Android does not let a launcher change that. Those " +
            "keep their look; only transparent widgets show the glass. Tide's own " +
            "widgets (calendar, tasks, music) are fully glass.",
        style = MaterialTheme.typography.bodyMedium,
    )
}

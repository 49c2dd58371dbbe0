/*
 * Shows the Calendar, Cobalt and Notifications pages as rows in that order, each calling go with
 * its page.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

val RootPageIntegrationRows = { go: (Page) -> Unit ->
    @Composable {
        val page = listOf(Page.Calendar, Page.Cobalt, Page.Notifications)
        page.forEach { p ->
            val onClick = remember(go, p) { { go(p) } }
            NavRow(p, onClick)
        }
    }
}

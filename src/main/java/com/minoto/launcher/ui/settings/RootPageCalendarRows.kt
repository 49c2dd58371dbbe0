/*
 * Draws navigation rows for the Calendar, Cobalt and Notifications pages in that order, each tap
 * passing its page to go.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable

internal class RootPageCalendarRows(
    private val go: (Page) -> Unit,
) {
    @Composable
    operator fun invoke() {
        val go = go
        for (p in listOf(Page.Calendar, Page.Cobalt, Page.Notifications)) NavRow(p) { go(p) }
    }
}

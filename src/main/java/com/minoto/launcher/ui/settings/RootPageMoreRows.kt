/*
 * Draws navigation rows for the Hidden, Backup, Permissions and About pages in that order, each
 * tap passing its page to go.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable

internal class RootPageMoreRows(
    private val go: (Page) -> Unit,
) {
    @Composable
    operator fun invoke() {
        val go = go
        for (p in listOf(Page.Hidden, Page.Backup, Page.Permissions, Page.About)) NavRow(p) { go(p) }
    }
}

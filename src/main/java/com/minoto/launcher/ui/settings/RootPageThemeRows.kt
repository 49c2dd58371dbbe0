/*
 * Draws one navigation row per appearance page, Themes through Header in the listed order, each
 * tap passing its own page to go.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable

internal class RootPageThemeRows(
    private val go: (Page) -> Unit,
) {
    @Composable
    operator fun invoke() {
        val go = go
        for (p in listOf(Page.Themes, Page.Colours, Page.Glass, Page.Text, Page.Icons_, Page.Motion, Page.Header))
            NavRow(p) { go(p) }
    }
}

/*
 * Shows seven pages, from Themes to Header, as rows that pass their page to go.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

val RootPageAppearanceRows = { go: (Page) -> Unit ->
    @Composable {
        val page = listOf(Page.Themes, Page.Colours, Page.Glass, Page.Text,
            Page.Icons_, Page.Motion, Page.Header)
        page.forEach { p ->
            val onClick = remember(go, p) { { go(p) } }
            NavRow(p, onClick)
        }
    }
}

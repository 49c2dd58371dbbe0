/*
 * Shows seven grid settings pages as rows that pass their page to go when clicked.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

val RootPageGridRows = { go: (Page) -> Unit ->
    @Composable {
        val page = listOf(Page.GridDesk, Page.GridDock, Page.GridDrawer, Page.GridFolders,
            Page.GridIcons, Page.GridGestures, Page.GridLayout)
        page.forEach { p ->
            val onClick = remember(go, p) { { go(p) } }
            NavRow(p, onClick)
        }
    }
}

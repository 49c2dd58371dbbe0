/*
 * Draws the Layout navigation row with a subtitle chosen by the home mode: Grid gets the grid
 * summary, and any other mode gets the list summary. Tapping always goes to Page.Layout.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable
import com.minoto.launcher.data.HomeMode

internal class RootPageLayoutRow(
    private val mode: HomeMode,
    private val go: (Page) -> Unit,
) {
    @Composable
    operator fun invoke() {
        val mode = mode
        val go = go
        NavRow(
            Page.Layout,
            if (mode == HomeMode.Grid) "Grid mode: pages, dock, drawer, folders, gestures"
            else "List mode: favourites, letter wave, widgets, gestures"
        ) { go(Page.Layout) }
    }
}

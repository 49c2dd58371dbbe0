/*
 * Draws a single row that opens the Search settings page through go.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable

internal class RootPageSearchRow(
    private val go: (Page) -> Unit,
) {
    @Composable
    operator fun invoke() { val go = go; NavRow(Page.Search) { go(Page.Search) } }
}

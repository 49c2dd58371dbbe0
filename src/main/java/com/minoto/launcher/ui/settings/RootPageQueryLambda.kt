/*
 * Draws a Clear button that empties the shared query state, so every composable reading it
 * recomposes with an empty query.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class RootPageQueryLambda(
    private val query: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        val query = query
        IconButton({ query.value = "" }) { Text("Clear") }
    }
}

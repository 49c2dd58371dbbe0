/*
 * Lets the user pick one search engine from every SearchEngine entry, each shown by its label.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable

import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SearchEngine

val SearchPageEngine = { s: LauncherSettings ->
    @Composable {
        // Selecting a chip copies the settings with only searchEngine replaced.
        Chips(
            SearchEngine.entries,
            s.searchEngine,
            { it.label },
            { v ->
                set { it.copy(searchEngine = v) }
            }
        )
    }
}

/*
 * Shows every SearchEngine entry as a chip, with the current setting highlighted and each chip
 * named by label; picking one saves a settings copy with only that engine changed.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SearchEngine

/** Search engine picker. */
private class SearchEnginePage(
    private val settings: LauncherSettings,
) {
    @Composable
    fun Content() {
        Chips(SearchEngine.entries, settings.searchEngine, SearchEngine::label, ::onEngineSelected)
    }

    private fun onEngineSelected(engine: SearchEngine) {
        // The lambda gets the settings value from set and returns a copy through withEngine.
        set { withEngine(engine, it) }
    }

    private companion object {
        fun withEngine(engine: SearchEngine, settings: LauncherSettings) = settings.copy(searchEngine = engine)
    }
}

/*
 * Offers a web search for the query. The title wraps it in curly
 * quotes and the subtitle is the configured engine's label. A click sends a view intent for the
 * engine URL through SystemActions, then calls onClose.
 */
package com.minoto.launcher.ui.grid

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.system.SystemActions

/** Row that searches the query with the configured search engine. */
@Composable
internal fun SearchEngineRow(s: LauncherSettings, fg: Color, ctx: Context, onClose: () -> Unit, query: String) {
    ExtraRow(Icons.Rounded.Search, "Search “$query”", s.searchEngine.label, fg) { openSearch(ctx, s, onClose, query) }
}

private fun openSearch(
    context: Context,
    settings: LauncherSettings,
    onClose: () -> Unit,
    query: String,
) {
    // The URL is searchEngine.url with the percent-encoded query appended directly, with
    // no separator added. The url must therefore already end where the query value
    // belongs. For example, a url ending in ?q= and the query "a b&c" gives ?q=a%20b%26c.
    SystemActions.start(
        context,
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse(settings.searchEngine.url + Uri.encode(query)),
        ),
    )
    // Runs only after start returns, so if start throws, onClose is skipped.
    onClose()
}

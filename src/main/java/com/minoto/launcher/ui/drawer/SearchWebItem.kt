/*
 * Offers a row that searches the web for the query with the configured engine, showing the
 * engine's label, and closes the drawer after starting the view intent.
 */
package com.minoto.launcher.ui.drawer

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.system.SystemActions

internal class SearchWebItem(
    private val query: String,
    private val settings: LauncherSettings,
    private val ctx: Context,
    private val onClose: () -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        ResultRow(Icons.Rounded.Search, "Search \u201c$query\u201d", settings.searchEngine.label) {
            // The query is URL-encoded and appended to the engine URL, so "a b" becomes "a%20b".
            SystemActions.start(ctx, Intent(Intent.ACTION_VIEW,
                Uri.parse(settings.searchEngine.url + Uri.encode(query))))
            onClose()
        }
    }
}

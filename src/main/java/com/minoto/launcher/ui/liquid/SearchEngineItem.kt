/*
 * Builds a web-search row from the current settings: the title quotes the typed query, and the
 * subtitle is the configured engine's label. A tap opens a view intent for the search and then
 * closes the library, using the same keyboard, close callback and query state.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.ui.platform.SoftwareKeyboardController
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.minoto.launcher.system.SystemActions
import com.minoto.launcher.ui.theme.LocalSettings

/** Web search row: opens the query in the configured search engine, then closes the library. */
@Composable
internal fun LazyGridItemScope.SearchEngineItem(
    ctx: Context,
    kb: SoftwareKeyboardController?,
    onClose: () -> Unit,
    queryState: MutableState<String>,
) {
    val searchEngine = LocalSettings.current.searchEngine
    val e = Icons.Rounded.Search
    val s = "Search \u201c" + queryState.value + "\u201d"
    val label = searchEngine.label
    ResultLine(e, s, label) {
        // The URL is the engine's url with the URL-encoded query appended, e.g. "a b" becomes
        // "a%20b". The query state is read again at tap time, so the latest text is searched.
        SystemActions.start(
            ctx,
            Intent(Intent.ACTION_VIEW, Uri.parse(searchEngine.url + Uri.encode(queryState.value))),
        )
        close(kb, onClose, queryState)
    }
}

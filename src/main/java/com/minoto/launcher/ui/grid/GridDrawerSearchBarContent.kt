/*
 * Renders the drawer's search field and wires up its Enter action. Typing writes into the shared
 * query state. The caller's results list is read when Enter is pressed. If there is a match, the
 * first one is launched. Otherwise the trimmed query is sent to the configured search engine and
 * the drawer closes. The corner shape and the Line flag both follow the configured search style.
 */
package com.minoto.launcher.ui.grid

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SearchStyle
import com.minoto.launcher.system.SystemActions
import com.minoto.launcher.ui.drawer.DrawerSearchField

@Composable
internal fun GridDrawerSearchBarContent(
    cfg: GridConfig,
    focus: FocusRequester,
    searchFocus: Boolean,
    results: List<AppInfo>,
    s: LauncherSettings,
    view: View,
    onClose: () -> Unit,
    ctx: Context,
    queryDelegate: MutableState<String>
) {
    val shape = shape@ {
        // Square and Rounded use corners of 4 and 18 percent. Any other style, including Line,
        // gets a full circle.
        when (cfg.drawerSearchStyle) {
            SearchStyle.Square -> RoundedCornerShape(4)
            SearchStyle.Rounded -> RoundedCornerShape(18)
            else -> CircleShape
        }
    }
    val onValueChange: (String) -> Unit = { queryDelegate.value = it }
    // Enter launches the top result, or searches the web when nothing matches
    val onSearch: () -> Unit = onSearch@ {
        val info = results.firstOrNull()
        if (info != null) {
            // When there is a match and launchOnEnter is off, Enter does nothing and never falls
            // through to the web search.
            if (s.launchOnEnter) {
                launch(view, onClose, info, null)
            }
        } else if (queryDelegate.value.isNotBlank()) {
            // The trimmed query is URL-encoded and appended directly to the engine url, so that
            // url has to end where the query belongs.
            SystemActions.start(ctx, Intent(Intent.ACTION_VIEW, Uri.parse(s.searchEngine.url + Uri.encode(queryDelegate.value.trim()))))
            onClose()
        }
    }
    // The shape lambda is evaluated on each recomposition. A separate boolean is true only for the
    // Line style.
    DrawerSearchField(queryDelegate.value, onValueChange, "Search apps & web", focus, searchFocus, shape(), true, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp).height(50.dp), cfg.drawerSearchStyle == SearchStyle.Line, onSearch)
}

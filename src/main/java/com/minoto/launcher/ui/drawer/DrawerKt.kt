/*
 * Builds the launcher's app drawer: a search field above one lazy list that shows either search
 * results or the alphabetical app list. Drawer reads settings and colours from composition locals.
 * When the query is blank it shows a frequent-apps block followed by sectioned apps. When the
 * query is not blank it shows, in order, a calculator result, matching apps, results from
 * rememberEcoResults, contacts, a web-search row and a store-search row; DrawerBodyLambda lays the
 * list out. Every launch path calls onClose afterwards.
 * sectionIndex mirrors the blank-query list layout so callers can map section names to list
 * positions.
 */
package com.minoto.launcher.ui.drawer

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.Side
import com.minoto.launcher.system.Calc
import com.minoto.launcher.system.Contact
import com.minoto.launcher.system.ContactsRepo
import com.minoto.launcher.system.SystemActions
import com.minoto.launcher.ui.common.AppRow
import com.minoto.launcher.ui.common.LocalShowIcons
import com.minoto.launcher.ui.theme.LocalHome
import com.minoto.launcher.ui.theme.LocalSettings
import java.util.LinkedHashMap

/**
 * Stateless drawer. The caller owns the query, scroll state, highlighted section and expanded
 * package and receives changes through the callbacks. highlight picks which section header gets
 * the accent colour, and expanded names the one package whose row is shown expanded.
 */
@Composable
fun Drawer(
    apps: List<AppInfo>,
    searchApps: List<AppInfo>,
    frequent: List<AppInfo>,
    listState: LazyListState,
    query: String,
    onQuery: (String) -> Unit,
    autoFocus: Boolean,
    highlight: String?,
    expanded: String?,
    onExpand: (String?) -> Unit,
    onLongPress: (AppInfo) -> Unit,
    onClose: () -> Unit,
) {
    val settings       = LocalSettings.current
    val colors         = LocalHome.current
    val context        = LocalContext.current
    val keyboard       = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    // Grouping keeps sections in the order they first appear in apps, the same order sectionIndex
    // produces, so the header indices it returns line up with this list.
    val sections       = remember(apps) { apps.groupBy { it.section } }
    val navBottom      = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // Wider padding on the side where the alphabet bar sits
    val padding        = if (settings.alphabetSide == Side.Right) PaddingValues(start = 24.dp, end = 52.dp)
                         else PaddingValues(start = 52.dp, end = 24.dp)
    val focusManager   = LocalFocusManager.current

    // Drop the keyboard as soon as the list starts scrolling
    LaunchedEffect(listState, query) {
        snapshotFlow { listState.isScrollInProgress }.collect { scrolling ->
            if (scrolling && query.isNotBlank()) {
                keyboard?.hide()
                focusManager.clearFocus()
            }
        }
    }

    // Pulling down past the top of the list closes the drawer
    val pull = remember(listState) {
        // The pull distance lives in the remembered connection, so it is kept across
        // recompositions until listState changes.
        var pulled = 0f
        object : NestedScrollConnection {
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                // Distance only builds up while a downward scroll is left unconsumed at the very
                // top. Any other scroll resets it to zero, so scrolling up or moving within the
                // list cancels a pending close.
                if (available.y > 0f && !listState.canScrollBackward) pulled += available.y else pulled = 0f
                return Offset.Zero
            }

            /**
             * A fling after any leftover downward pull closes the drawer. It returns
             * Velocity.Zero, so it consumes none of the fling and the list still gets the full
             * velocity.
             */
            override suspend fun onPreFling(available: Velocity): Velocity {
                if (pulled > 0f) {
                    pulled = 0f
                    onClose()
                }
                return Velocity.Zero
            }
        }
    }

    val searching = query.isNotBlank()
    // Each app gets a score from matches, and apps scoring zero are dropped. The sort is stable,
    // so apps with equal scores keep their order from searchApps. The result is recomputed only
    // when searchApps or the query changes.
    val results = remember(searchApps, query) {
        if (!searching) emptyList()
        else searchApps.map { it to matches(it, query) }
            .filter { it.second > 0 }
            .sortedByDescending { it.second }
            .map { it.first }
    }

    // A nullable Double. When it is non-null it is offered as the first search result.
    val calc = remember(query) { Calc.eval(query) }
    val eco = rememberEcoResults(query)

    // The search runs inside the producer and restarts whenever the query or the contacts setting
    // changes. The list is empty while the setting is off or the query is blank.
    val contacts = produceState(emptyList<Contact>(), query, settings.searchContacts) {
        value = if (!settings.searchContacts || !searching) emptyList()
                else ContactsRepo.search(context, query)
    }

    // Exposes the drawerIcons setting as LocalShowIcons to every AppRow below, so rows don't need
    // the value passed in.
    CompositionLocalProvider(LocalShowIcons provides settings.drawerIcons) {
        DrawerBodyLambda(
            query, onQuery, focusRequester, autoFocus, padding, results, settings, onClose, context, pull,
            navBottom, listState, searching, calc, expanded, onExpand, onLongPress, eco, contacts, frequent,
            colors, sections, highlight,
        )()
    }
}

// Enter launches the best match, or falls back to a web search when nothing matches
internal fun launchFirst(results: List<AppInfo>, settings: LauncherSettings, onClose: () -> Unit, query: String, context: Context) {
    val first = results.firstOrNull()
    // If there is a match but launchOnEnter is off, neither branch runs and Enter does
    // nothing.
    if (first != null && settings.launchOnEnter) {
        AppRepo.launch(first)
        onClose()
    } else if (first == null && query.isNotBlank()) {
        SystemActions.start(
            context,
            Intent(Intent.ACTION_VIEW, Uri.parse(settings.searchEngine.url + Uri.encode(query.trim()))),
        )
        onClose()
    }
}

@Composable
internal fun ResultRow(icon: ImageVector, title: String, subtitle: String, onClick: () -> Unit) {
    val colors = LocalHome.current
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).clickable(onClick = onClick).padding(horizontal = 4.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier.size(40.dp).clip(CircleShape).background(colors.accent.copy(alpha = 0.22f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(icon, contentDescription = null, tint = colors.text)
        }
        Spacer(Modifier.width(14.dp))
        Column {
            Text(title, color = colors.text, fontSize = 18.sp, fontWeight = FontWeight.Medium, maxLines = 1)
            Text(subtitle, color = colors.subtext, fontSize = 13.sp, maxLines = 1)
        }
    }
    // Emitted after the row, so each result takes its row plus a 2 dp gap below it.
    Spacer(Modifier.height(2.dp))
}

internal fun calculateLeftPaddingCompat(padding: PaddingValues): Dp = padding.calculateLeftPadding(LayoutDirection.Ltr)

internal fun calculateRightPaddingCompat(padding: PaddingValues): Dp = padding.calculateRightPadding(LayoutDirection.Ltr)

/**
 * Scores an app against the query by its label and package name. Only a score above zero counts as
 * a match in Drawer.
 */
fun matches(app: AppInfo, q: String): Int = matchScore(app.label, app.pkg, q)

// List index of every section header; each section takes one slot for its header plus its apps
fun sectionIndex(apps: List<AppInfo>, startIndex: Int = 1): Map<String, Int> {
    val result = LinkedHashMap<String, Int>()
    // Starting at 1 leaves slot 0 for the frequent block. For example, sections A with 3 apps and
    // B with 2 give A at 1 and B at 1 + 3 + 1 = 5. An empty app list gives an empty map.
    var index = startIndex
    apps.groupBy { it.section }.forEach { (key, value) ->
        result[key] = index
        index += value.size + 1
    }
    return result
}

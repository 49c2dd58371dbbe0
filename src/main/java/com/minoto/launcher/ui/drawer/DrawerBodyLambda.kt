/*
 * Builds the app drawer body: a search field above a lazily built list whose contents depend on
 * whether a search is active. invoke lays out the column and hands the list scope to lazyContent.
 * When searching, lazyContent emits calculator, matching apps, extras, contacts, web and store
 * entries. Otherwise it emits a frequent-apps row and then a header plus app rows for each group.
 * Section keys carry distinct prefixes so entries from different sections never share a key within
 * one list.
 */
package com.minoto.launcher.ui.drawer

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.system.Contact
import com.minoto.launcher.ui.theme.HomeColors

/**
 * Holds only constructor values and keeps no mutable state, so what is shown depends entirely on
 * the caller's arguments.
 */
internal class DrawerBodyLambda(
    private val query: String,
    private val onQuery: (String) -> Unit,
    private val focus: FocusRequester,
    private val searchFocus: Boolean,
    private val sidePad: PaddingValues,
    private val results: List<AppInfo>,
    private val settings: LauncherSettings,
    private val onClose: () -> Unit,
    private val ctx: Context,
    private val pull: NestedScrollConnection,
    private val navBottom: Dp,
    private val listState: LazyListState,
    private val searching: Boolean,
    private val calc: Double?,
    private val expandedKey: String?,
    private val onExpand: (String?) -> Unit,
    private val onLongPress: (AppInfo) -> Unit,
    private val eco: List<SearchExtra>,
    private val contacts: State<List<Contact>>,
    private val frequent: List<AppInfo>,
    private val colors: HomeColors,
    private val grouped: Map<String, List<AppInfo>>,
    private val highlight: String?
) {
    // Search field on top, result list filling the remaining height below it
    @Composable
    operator fun invoke() {
        val modifier = Modifier.fillMaxSize().statusBarsPadding().imePadding()
        // The same resolved left and right insets are applied to both the search field and the
        // list content so their edges line up.
        val leftPad = calculateLeftPaddingCompat(sidePad)
        val rightPad = calculateRightPaddingCompat(sidePad)

        Column(modifier = modifier) {
            // Submitting the query runs launchFirst, which closes the drawer after a launch.
            DrawerSearchField(
                query,
                onQuery,
                "Search apps, contacts, web",
                focus,
                searchFocus,
                CircleShape,
                false,
                Modifier.fillMaxWidth().padding(leftPad, 8.dp, rightPad, 8.dp).height(50.dp),
                onGo = LaunchFirstAction(results, settings, onClose, query, ctx)
            )

            // weight(1f) gives the list whatever height the 50dp field and its padding leave;
            // nestedScroll routes leftover scroll to pull so overscroll at the top can close the
            // drawer.
            val listModifier = Modifier.weight(1f).fillMaxWidth().nestedScroll(pull)

            LazyColumn(
                modifier = listModifier,
                state = listState,
                contentPadding = PaddingValues(
                    calculateLeftPaddingCompat(sidePad),
                    4.dp,
                    calculateRightPaddingCompat(sidePad),
                    navBottom + 24.dp
                )
            ) {
                lazyContent(this)
            }
        }
    }

    private fun lazyContent(scope: LazyListScope) {
        if (searching) {
            // A null calc means there is no calculation result, so the calculator item appears
            // only when a value exists and drawer widgets are enabled.
            if (settings.drawerWidgets && calc != null) {
                val calcKey = "calc"
                scope.item(key = calcKey) {
                    CalcResultItem(calc, query, ctx)(this)
                }
            }
            // The "r" prefix keeps app keys apart from the literal "calc", "web" and "store" keys
            // and from contact and extra keys in the same list.
            scope.items(
                results.size,
                key = AppItemKeyFunction({ prefixedAppKey(it) }, results),
                contentType = AppItemContentTypeFunction(NullAppItemContentType, results),
            ) {
                AppItemContent(results, settings, expandedKey, onExpand, onLongPress, onClose)(this, it)
            }
            if (settings.drawerWidgets) {
                scope.items(
                    eco.size,
                    key = ExtraItemKeyFunction({ searchExtraKey(it) }, eco),
                    contentType = ExtraItemContentTypeFunction(NullExtraItemContentType, eco),
                ) {
                    ExtraItemContent(eco, ctx, onClose)(this, it)
                }
            }
            // Contacts are read from State when the list content is built, so the rows use the
            // list current at that time.
            val contactList = contacts.value
            scope.items(contactList.size, key = { contactKey(contactList[it]) }) {
                ContactItemContent(contactList, ctx)(this, it)
            }
            // Web and store entries are always appended while searching, even when nothing else
            // matched.
            scope.item(key = "web") {
                SearchWebItem(query, settings, ctx, onClose)(this)
            }
            scope.item(key = "store") {
                StoreSearchItem(query, ctx, onClose)(this)
            }
        } else {
            // The frequent row needs both a non-empty list and the drawer widgets setting.
            if (frequent.isNotEmpty() && settings.drawerWidgets) {
                val freqKey = "freq"
                scope.item(key = freqKey) {
                    FrequentAppsItem(colors, frequent, settings, expandedKey, onExpand, onLongPress, onClose)(this)
                }
            }
            // Sections appear in the map's iteration order, each header keyed "h" plus its group
            // key.
            grouped.forEach { (key, apps) ->
                val headerKey = "h${key}"
                scope.item(key = headerKey) {
                    SectionHeaderItem(settings, key, highlight, colors)(this)
                }
                scope.items(
                    apps.size,
                    key = SectionItemKeyFunction({ appKey(it) }, apps),
                    contentType = SectionItemContentTypeFunction(NullSectionContentType, apps),
                ) {
                    SectionAppItemContent(apps, settings, expandedKey, onExpand, onLongPress, onClose)(this, it)
                }
            }
        }
    }

    companion object {
        private fun prefixedAppKey(app: AppInfo): Any = "r${app.key}"

        private fun appKey(app: AppInfo): Any {
            return app.key
        }

        private fun contactKey(contact: Contact): Any = "c${contact.id}"

        private fun searchExtraKey(extra: SearchExtra): Any = "x${extra.key}"
    }
}

/*
 * Renders one app row of a lazy list. For an index it fetches the app, picks an animated or plain
 * modifier from settings and marks the row expanded when its key equals expandedKey. It caches
 * expand and long-press actions in two separate remembered groups, then hands everything to
 * AppRow.
 */
package com.minoto.launcher.ui.drawer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.ui.common.AppRow

class AppItemContent(
    private val items: List<AppInfo>,
    private val settings: LauncherSettings,
    private val expandedKey: String?,
    private val onExpand: (String?) -> Unit,
    private val onLongPress: (AppInfo) -> Unit,
    private val onClose: () -> Unit
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val app = items[index]
        // animateItem is a LazyItemScope member, so it is reached through the scope. With
        // listAnimations off, rows get a plain Modifier.
        val itemMod = if (settings.listAnimations) {
            with(lazyItemScope) { Modifier.animateItem() }
        } else Modifier
        // For example, expandedKey "mail" with app.key "mail" expands this row, and any other key
        // leaves it collapsed.
        val isExp = expandedKey == app.key
        // The expand action captures only onExpand and app. It is rebuilt when either changes, but
        // not when expandedKey moves to another row.
        val onExpandClick = remember(onExpand, app) { ExpandAppAction(onExpand, app) }
        // The long-press action is cached the same way but in its own group, so the two cached
        // actions never share a slot.
        val onLongClick = remember(onLongPress, app) { LongPressAppAction(onLongPress, app) }
        // The scale argument is left at its default.
        AppRow(
            app,
            itemMod,
            selected = isExp,
            onSwipe = onExpandClick,
            onLongClick = onLongClick,
            onClick = onClose
        )
    }
}

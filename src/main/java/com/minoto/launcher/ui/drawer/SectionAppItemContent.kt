/*
 * Renders one app row like AppItemContent, but it is sized by settings.drawerScale. Its expand
 * action also captures the current expandedKey. For each index it picks the app, an animated or
 * plain modifier and the expanded flag, then caches expand and long-press actions in separate
 * remembered groups.
 */
package com.minoto.launcher.ui.drawer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.ui.common.AppRow

class SectionAppItemContent(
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
        // animateItem is only available inside LazyItemScope. With listAnimations off, the row
        // uses a plain Modifier.
        val itemMod = if (settings.listAnimations) {
            with(lazyItemScope) { Modifier.animateItem() }
        } else Modifier
        // The scale is read from settings here, not left at a default. A row that skips keeps the
        // scale it last composed with.
        val drawerScale = settings.drawerScale
        // For example, expandedKey "a" with app.key "a" marks this row expanded.
        val isExp = expandedKey == app.key
        // Because expandedKey is captured too, the action is rebuilt whenever the expanded row
        // changes. For example, a change from "a" to "b" rebuilds it in every row that recomposes.
        val onExpandClick = remember(onExpand, expandedKey, app) { ExpandToggleAction(onExpand, expandedKey, app) }
        // The long-press action does not capture expandedKey, so it survives expansion changes.
        val onLongClick = remember(onLongPress, app) { LongPressItemAction(onLongPress, app) }
        // drawerScale reaches AppRow in place of the default.
        AppRow(
            app,
            itemMod,
            drawerScale,
            isExp,
            onExpandClick,
            onLongClick,
            onClose
        )
    }
}

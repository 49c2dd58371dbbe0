/*
 * Renders one app row like AppItemContent, but it is sized by settings.drawerScale. Its expand
 * action also captures the current expandedKey. For each index it picks the app, an animated or
 * plain modifier and the expanded flag, then caches expand and long-press actions in separate
 * remembered groups. The groups must stay in this order, since each remembered read takes the next
 * slot.
 */
package com.minoto.launcher.ui.drawer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.ui.common.AppRow

class SectionAppItemContent(
    private val items: List<AppInfo>,
    private val settings: LauncherSettings,
    private val expandedKey: String?,
    private val onExpand: (String?) -> Unit,
    private val onLongPress: (String?) -> Unit,
    private val onClose: () -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(lazyItemScope: LazyItemScope, index: Int, content: Composer, itemScopeFlags: Int) {
        var itemScopeFlags = itemScopeFlags
        if ((itemScopeFlags and 0x6) == 0) {
            itemScopeFlags = itemScopeFlags or (if (content.changed(lazyItemScope)) 4 else 2)
        }
        if ((itemScopeFlags and 0x30) == 0) {
            itemScopeFlags = itemScopeFlags or (if (content.changed(index)) 32 else 16)
        }
        // Neither the scope nor the index changed: reuse the previous composition.
        if ((itemScopeFlags and 0x93) == 0x92 && content.skipping) {
            // Caller flags 0x80 with nothing changed give 0x92, so the row skips. A changed index
            // gives 0xA2, masked to 0x82, so the row recomposes.
            content.skipToGroupEnd()
            return
        }
        val app = items[index]
        content.startReplaceGroup(-1478075556)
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
        content.startReplaceGroup(-324767892)
        // Because expandedKey is captured too, the action is rebuilt whenever the expanded row
        // changes. For example, a change from "a" to "b" rebuilds it in every row that recomposes.
        val expandChanged = content.changed(onExpand) or content.changed(expandedKey) or content.changedInstance(app)
        var onExpandClick = content.rememberedValue()
        if (expandChanged || onExpandClick === Composer.Empty) {
            onExpandClick = ExpandSectionAppAction(onExpand, expandedKey, app)
            content.updateRememberedValue(onExpandClick)
        }
        content.endReplaceGroup()
        content.startReplaceGroup(-324764763)
        // The long-press action does not capture expandedKey, so it survives expansion changes.
        val longClickChanged = content.changed(onLongPress) or content.changedInstance(app)
        var onLongClick = content.rememberedValue()
        if (longClickChanged || onLongClick === Composer.Empty) {
            onLongClick = LongPressSectionAppAction(onLongPress, app)
            content.updateRememberedValue(onLongClick)
        }
        content.endReplaceGroup()
        // The final mask of 0 passes every argument as given, so drawerScale reaches AppRow in
        // place of the default.
        AppRow(
            app,
            itemMod,
            drawerScale,
            isExp,
            onExpandClick as () -> Unit,
            onLongClick as () -> Unit,
            onClose,
            content,
            0x0,
            0
        )
        content.endReplaceGroup()
    }
}

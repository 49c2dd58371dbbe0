/*
 * Renders one app row of a lazy list. For an index it fetches the app, picks an animated or plain
 * modifier from settings and marks the row expanded when its key equals expandedKey. It caches
 * expand and long-press actions in two separate remembered groups, then hands everything to
 * AppRow. The groups must keep this order, because each rememberedValue call reads the next slot
 * of the current group.
 */
package com.minoto.launcher.ui.drawer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.ui.common.AppRow

class AppItemContent(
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
            // Worked case: caller flags 0x80 with nothing changed give 0x92 and the row skips. A
            // changed scope gives 0x84 plus 16, which masks to 0x80, so the row recomposes.
            content.skipToGroupEnd()
            return
        }
        val app = items[index]
        content.startReplaceGroup(413436103)
        // animateItem is a LazyItemScope member, so it is reached through the scope. With
        // listAnimations off, rows get a plain Modifier.
        val itemMod = if (settings.listAnimations) {
            with(lazyItemScope) { Modifier.animateItem() }
        } else Modifier
        // For example, expandedKey "mail" with app.key "mail" expands this row, and any other key
        // leaves it collapsed.
        val isExp = expandedKey == app.key
        content.startReplaceGroup(-402301625)
        // The expand action captures only onExpand and app. It is rebuilt when either changes, but
        // not when expandedKey moves to another row.
        val expandChanged = content.changed(onExpand) or content.changedInstance(app)
        var onExpandClick = content.rememberedValue()
        if (expandChanged || onExpandClick === Composer.Empty) {
            onExpandClick = ExpandAppAction(onExpand, app)
            content.updateRememberedValue(onExpandClick)
        }
        content.endReplaceGroup()
        content.startReplaceGroup(-402300442)
        // The long-press action is cached the same way but in its own group, so the two cached
        // actions never share a slot.
        val longClickChanged = content.changed(onLongPress) or content.changedInstance(app)
        var onLongClick = content.rememberedValue()
        if (longClickChanged || onLongClick === Composer.Empty) {
            onLongClick = LongPressAppAction(onLongPress, app)
            content.updateRememberedValue(onLongClick)
        }
        content.endReplaceGroup()
        // Default mask 4: the scale argument is left at its default.
        AppRow(
            app,
            itemMod,
            0.0f,
            isExp,
            onExpandClick as () -> Unit,
            onLongClick as () -> Unit,
            onClose,
            content,
            0x0,
            4
        )
        content.endReplaceGroup()
    }
}

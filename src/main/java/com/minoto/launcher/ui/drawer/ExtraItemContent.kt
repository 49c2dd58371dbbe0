/*
 * Renders one search-extra row. It reads the extra's icon, title and subtitle, caches a click
 * action built from the extra, ctx and onClose, and passes them all to ResultRow. Rows whose scope
 * and index are unchanged can skip recomposition.
 */
package com.minoto.launcher.ui.drawer

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class ExtraItemContent(
    private val items: List<SearchExtra>,
    private val ctx: Context,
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
            // With caller flags 0x80 and nothing changed, the flags become 0x92 and the row skips.
            // A changed index gives 0xA2, masked to 0x82, so the row recomposes.
            content.skipToGroupEnd()
            return
        }
        val ex = items[index]
        content.startReplaceGroup(413721427)
        val icon = ex.icon
        val title = ex.title
        val sub = ex.sub
        content.startReplaceGroup(-402295090)
        // The action is rebuilt when the extra or onClose compares changed, or when ctx is another
        // instance. All three checks always run, so their slots stay aligned.
        val clickChanged = content.changed(ex) or content.changedInstance(ctx) or content.changed(onClose)
        var onClick = content.rememberedValue()
        if (clickChanged || onClick === Composer.Empty) {
            onClick = ExtraClickAction(ex, ctx, onClose)
            content.updateRememberedValue(onClick)
        }
        content.endReplaceGroup()
        // The remembered Any is cast back to the click lambda ResultRow expects.
        ResultRow(icon, title, sub, onClick as () -> Unit, content, 0x0)
        content.endReplaceGroup()
    }
}

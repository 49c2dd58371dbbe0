/*
 * Renders one search-extra row. It reads the extra's icon, title and subtitle, caches a click
 * action built from the extra, ctx and onClose, and passes them all to ResultRow.
 */
package com.minoto.launcher.ui.drawer

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class ExtraItemContent(
    private val items: List<SearchExtra>,
    private val ctx: Context,
    private val onClose: () -> Unit
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val ex = items[index]
        val icon = ex.icon
        val title = ex.title
        val sub = ex.sub
        // The action is rebuilt when the extra or onClose compares changed, or when ctx is another
        // instance.
        val onClick = remember(ex, ctx, onClose) { SearchExtraAction(ex, ctx, onClose) }
        ResultRow(icon, title, sub, onClick)
    }
}

/*
 * Blank pages are pruned from the stored layout only when edit mode is off.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.runtime.MutableState
import com.minoto.launcher.data.LiquidLayout
import com.minoto.launcher.data.LiquidLayoutStore

fun removeEmptyPagesIfNotEditing(edit: MutableState<Boolean>) {
    if (!edit.value) {
        LiquidLayoutStore.update(::removeEmptyPages)
    }
}

/** Drop blank pages once edit mode finishes — but never the last remaining page. */
private fun removeEmptyPages(layout: LiquidLayout): LiquidLayout {
    // Returns the same layout untouched when it has one page or no blank page, so no copy is made.
    if (layout.pages.size <= 1 || layout.pages.none { it.isEmpty() }) return layout
    val kept = layout.pages.filter { it.isNotEmpty() }
    // If every page was blank, one empty page stays, e.g. three blank pages become one.
    return layout.copy(pages = kept.ifEmpty { listOf(emptyList()) })
}

/*
 * Shows the widget kind of a HomeItem.TideW as a full-size TideWidget wired to quick-add.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
internal fun HomeContentQuickAddItem(item: HomeItem, onQuickAdd: (Boolean) -> Unit) {
    // Remembered per onQuickAdd, so recompositions reuse the same lambda instance.
    val onQuickAddClick = remember(onQuickAdd) { { added: Boolean -> onQuickAdd(added) } }
    TideWidget((item as HomeItem.TideW).kind, Modifier.fillMaxSize(), onQuickAddClick)
}

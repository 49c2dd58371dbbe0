/*
 * Turns sgs.isScrollInProgress into a snapshot flow and hands every value to a FocusCollector.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

/** Watches whether [sgs] is scrolling and hides the keyboard and clears focus whenever it is. */
internal suspend fun watchFocus(
    sgs: LazyGridState,
    kb: SoftwareKeyboardController?,
    fm: FocusManager,
) {
    val flow = snapshotFlow { sgs.isScrollInProgress }
    flow.collect(FocusCollector(kb, fm))
}

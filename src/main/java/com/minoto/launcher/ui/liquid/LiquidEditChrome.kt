/*
 * Shows the edit-mode controls by passing the pager, the page count and seven callbacks to
 * EditChrome. Two callbacks end editing through cancelEdit or doneEdit, one opens the "themes"
 * settings, and the rest set shared flags that the caller watches to show its panels, pickers and
 * sheets.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.minoto.launcher.data.LiquidLayout

/** Edit-mode chrome, kept out of the top-level layout lambda. */
internal class LiquidEditChrome(
    private val pager: PagerState,
    private val layoutState: State<LiquidLayout>,
    private val snapshotState: MutableState<LiquidLayout?>,
    private val editState: MutableState<Boolean>,
    private val iconPanelState: MutableState<Boolean>,
    private val widgetPickState: MutableState<Boolean>,
    private val homeSheetState: MutableState<Boolean>,
    private val pageSheetState: MutableState<Boolean>,
    private val openSettings: (String) -> Unit,
) {
    /** Edit chrome shown over the page while editing. */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The count is read from layout state on each composition, so adding or removing a page
        // updates the chrome.
        val pageCount = layoutState.value.pages.size
        EditChrome(
            pager,
            pageCount,
            {
                // cancelEdit takes the snapshot state first, while doneEdit takes the edit flag
                // first, so the argument order differs between the two calls.
                cancelEdit(snapshotState, editState)
            },
            { doneEdit(editState, snapshotState) },
            { openSettings("themes") },
            { iconPanelState.value = true },
            { widgetPickState.value = true },
            { homeSheetState.value = true },
            { pageSheetState.value = true },
        )
    }
}

/*
 * Each home request peels back one layer: any open overlay is closed first; with none open, the
 * pager goes to the configured default page; while editing, edit mode ends instead.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import com.minoto.launcher.data.LiquidConfig
import com.minoto.launcher.data.LiquidLayout
import androidx.compose.animation.core.Animatable

suspend fun returnToDefaultPage(
    library: Animatable<Float, *>, control: Animatable<Float, *>,
    pager: PagerState, menu: MutableState<*>, folder: MutableState<*>,
    homeSheet: MutableState<Boolean>, iconPanel: MutableState<Boolean>,
    scope: CoroutineScope, edit: MutableState<Boolean>,
    snapshot: MutableState<LiquidLayout?>, cfg: State<LiquidConfig>, layout: State<LiquidLayout>,
) {
    LiquidUiState.home.collect {
        // Library or control progress above 0.01 counts as open, so a panel still part-way through
        // its animation is also closed rather than skipped.
        val anyOverlay = library.value > 0.01f || control.value > 0.01f
            || menu.value != null || folder.value != null || homeSheet.value || iconPanel.value
        when {
            anyOverlay -> closeOverlays(scope, library, control, menu, folder, homeSheet, iconPanel)
            !edit.value -> {
                // The default page is clamped to the last page index, e.g. defaultPage 5 with 3
                // pages gives 2.
                pager.animateScrollToPage(cfg.value.defaultPage.coerceIn(0, layout.value.pages.size - 1))
            }
            else -> doneEdit(edit, snapshot)
        }
    }
}

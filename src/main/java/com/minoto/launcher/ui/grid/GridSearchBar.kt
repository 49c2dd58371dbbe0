/*
 * Draws the search bar from the config's style and colours. A tap opens the drawer through
 * openDrawer with the shared focus state, and the bar's trailing action starts voice search.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.SearchStyle
import com.minoto.launcher.system.SystemActions
import kotlinx.coroutines.CoroutineScope

/**
 * The search bar at the top of the page: tapping it opens the drawer with the
 * search field focused, its voice button starts a voice search.
 */
internal class GridSearchBar(
    private val cfg: GridConfig,
    private val scope: CoroutineScope,
    private val drawerP: Animatable<Float, AnimationVector1D>,
    private val ctx: Context,
    private val searchFocusDelegate: MutableState<Boolean>,
) {
    /**
     * Defined as an operator invoke, so an instance can be called like a composable function.
     */
    @Composable
    operator fun invoke() {
        val searchStyle: SearchStyle = cfg.searchStyle
        // The background and foreground colours come from the same three settings, so the text and
        // icons follow the chosen background.
        val searchBgColor = bgColorOf(cfg.searchBg, cfg.drawerCustom, cfg.searchOpacity)
        val onSearchBg = onBgColor(cfg.searchBg, cfg.drawerCustom, cfg.searchOpacity)
        // The interaction source is remembered, so it survives recomposition. Together with a null
        // indication, the tap shows no ripple.
        val focusInteraction = remember { MutableInteractionSource() }
        val searchMod = Modifier.padding(horizontal = 12.dp).clickable(
            interactionSource = focusInteraction,
            indication = null,
        ) {
            // The drawer handle, focus state and true flag are handed to openDrawer on the class's
            // coroutine scope.
            openDrawer(scope, searchFocusDelegate, drawerP, true)
        }
        // The trailing lambda is the bar's voice action, and it needs the Context for
        // SystemActions.voiceSearch.
        SearchBarView(
            searchStyle,
            searchBgColor,
            onSearchBg,
            searchMod,
        ) {
            SystemActions.voiceSearch(ctx)
        }
    }
}

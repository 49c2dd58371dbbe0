/*
 * Draws the home search bar, taking its background and foreground colors from the search
 * background, drawer-custom and opacity settings. Its horizontal padding is 4 dp wider than the
 * grid's. A tap anywhere on it opens the drawer through openDrawer with true, and the voice button
 * hands off to SystemActions.voiceSearch.
 */
package com.minoto.launcher.ui.grid

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.system.SystemActions
import kotlinx.coroutines.CoroutineScope

/** The home search field; a tap opens the drawer. */
@Composable
internal fun GridHomeSearchBar(
    cfg: GridConfig,
    scope: CoroutineScope,
    drawerP: Animatable<Float, AnimationVector1D>,
    ctx: Context,
    searchFocusDelegate: MutableState<Boolean>,
) {
    // The interaction source is remembered across recompositions, and indication null means the
    // tap shows no ripple.
    SearchBarView(
        style = cfg.searchStyle,
        container = bgColorOf(cfg.searchBg, cfg.drawerCustom, cfg.searchOpacity),
        tint = onBgColor(cfg.searchBg, cfg.drawerCustom, cfg.searchOpacity),
        modifier = Modifier
            .padding(horizontal = (cfg.padH + 4).dp, vertical = 6.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) { openDrawer(scope, searchFocusDelegate, drawerP, true) },
        onVoice = { SystemActions.voiceSearch(ctx) },
    )
}

/*
 * The floating sheets of the liquid home: the home settings sheet, the icon panel and the pages
 * sheet. Each is a LiquidFloatingSheet (a dimmed scrim with a glass card that slides up with its
 * own progress) holding the sections written beside it.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import com.minoto.launcher.data.LiquidLayoutStore
import com.minoto.launcher.data.LiquidStore

/**
 * A sheet over a dimmed scrim: it slides up when first composed and slides out before
 * [onDismiss] runs (scrim tap, close button or a drag down on the handle).
 */
@Composable
internal fun LiquidFloatingSheet(
    title: String,
    onDismiss: () -> Unit,
    maxFraction: Float = 0.88f,
    actions: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    val progress = remember { Animatable(0f) }
    val scope = rememberCoroutineScope()
    val dragOffset = remember { mutableStateOf(0f) }
    val density = LocalDensity.current
    val statusTop = with(density) { WindowInsets.statusBars.getTop(this).toDp().value }
    val navBottom = with(density) { WindowInsets.navigationBars.getBottom(this).toDp().value }
    LaunchedEffect(Unit) { progress.animateTo(1f, LiquidMotion.fluid()) }
    LiquidFloatingSheetContent(progress, scope, onDismiss, maxFraction, statusTop, navBottom, dragOffset, title, actions, content)()
}

/**
 * The home screen settings: grid and icons, dock, glass, swipes and control centre, mindful
 * options, and links to the wallpaper and the full settings ([goSettings] with a page key, or
 * null for the main page). [openIcons] opens the icon panel.
 */
@Composable
fun HomeSettingsSheet(close: () -> Unit, goSettings: (String?) -> Unit, openIcons: () -> Unit) {
    val ctx = LocalContext.current
    val cfg = LiquidStore.config.collectAsState()
    LiquidFloatingSheet("Home screen", close) {
        ColumnsSection(openIcons, cfg)()
        DockSection(cfg)()
        Label("Glass")
        LiquidSettingsSliders(cfg, ::up).invoke()
        liquidSettingsSwipe(goSettings, cfg, ::up)
        LiquidSettingsMindful(ctx, cfg, ::up)()
        LiquidSettingsThemesLink(goSettings)()
        LiquidSettingsMainPageLink(goSettings)()
    }
}

/** Icon corners, tint and tint colour, edited on a draft and stored by Apply. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun IconPanel(close: () -> Unit) {
    val ui = LocalLiquidUi.current
    val draft = remember { mutableStateOf(LiquidStore.config.value) }
    LiquidFloatingSheet("Icons", close) {
        IconPanelCornerAndTintContent(draft)()
        FlowRow {
            with(IconPanelTintSwatchesContent(ui, draft)) { invoke() }
        }
        IconPanelApplyContent(close, draft)()
    }
}

/** The home pages: default page, order, delete, and a button to add one. */
@Composable
fun PagesSheet(close: () -> Unit) {
    val layout = LiquidLayoutStore.layout.collectAsState()
    val cfg = LiquidStore.config.collectAsState()
    LiquidFloatingSheet("Pages", close) {
        PagesSheetLambda(layout, cfg)()
    }
}

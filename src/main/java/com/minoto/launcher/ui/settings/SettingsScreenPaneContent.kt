/*
 * Lays out one settings page as a scrolling column inside a frosted box, with a top bar drawn over
 * it. The bar stores its own measured height in topBarHeightPx. That height drives both the
 * frosted band and the column's top padding, so the content starts below the bar. Each Page value
 * is dispatched to its own page composable, and most of them receive the current settings
 * snapshot. Moving between pages is done only by writing pageState, which the enclosing
 * AnimatedContent observes.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.ui.common.frostedTop

/** The nested settings "pages". One top bar whose back arrow
 * returns to the Settings root; the page shows below. AnimatedContent slides between levels. */
@Composable
internal fun AnimatedContentScope.SettingsScreenPaneContent(glass: Boolean, surfaceAlpha: Float, pageState: MutableState<Page>, onEditFavorites: () -> Unit, onWidgets: () -> Unit, onBack: () -> Unit, settingsState: State<LauncherSettings>, page: Page, onClockEditor: () -> Unit) {
    // Measured height of the top bar; the page content is padded below it.
    var topBarHeightPx by remember { mutableFloatStateOf(0f) }
    // Used only to convert the bar's pixel height into dp for padding.
    val density = LocalDensity.current
    // Reading through the delegate means every settings change recomposes this pane and hands
    // fresh values to the page.
    val s by settingsState
    Box(modifier = Modifier.fillMaxSize()) {
        // The height is passed as a lambda, so frostedTop reads the current value each time it
        // calls it rather than a value captured at composition.
        Box(modifier = Modifier.fillMaxSize().frostedTop({ topBarHeightPx }, MaterialTheme.colorScheme.surface.copy(alpha = 0.7f), glass)) {
            // With a density of 2.75, a 330px bar gives 120dp. Until the bar is first measured,
            // the height is 0, so the content starts at the top and then shifts down once the bar
            // is measured.
            val topPadding = with(density) { topBarHeightPx.toDp() }
            // The padding comes after verticalScroll, so it is part of the scrolled content. The
            // top gap scrolls away with the content, and the navigation-bar inset plus the 32dp
            // keep the last item clear at the bottom. With glass on, an extra 4dp separates the
            // content from the frosted edge.
            Column(
                modifier = Modifier.fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(top = if (glass) topPadding + 4.dp else topPadding)
                    .padding(horizontal = 16.dp)
                    .navigationBarsPadding()
                    .padding(bottom = 32.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                when (page) {
                    // Only Root receives a navigation setter, so every sub-page is reached from
                    // Root by writing pageState.
                    Page.Root -> RootPage(s, { pageState.value = it }, onEditFavorites, onWidgets, onBack, onClockEditor)
                    // Pages called without s, like this one, do not receive the settings snapshot
                    // from this pane.
                    Page.Themes -> ThemesPage()
                    Page.AppList -> AppListPage(s)
                    Page.Backup -> BackupPage()
                    Page.Colours -> ColoursPage(s)
                    Page.Glass -> SeaGlassCard(s)
                    // The trailing lambda runs set first and onBack second. It passes set a copy
                    // of the settings with wallpaperOnly true, then calls onBack, the same
                    // callback the back arrow uses on Root.
                    Page.Visibility -> VisibilityPage(s) {
                        set { it.copy(wallpaperOnly = true) }
                        onBack()
                    }
                    Page.Text -> TextPage(s)
                    Page.Icons_ -> IconsPage(s)
                    Page.Motion -> MotionPage(s)
                    Page.Layout -> LayoutPage(s)
                    Page.Header -> HeaderPage(s)
                    Page.Calendar -> CalendarPage(s)
                    Page.Cobalt -> CobaltPage(s)
                    Page.Notifications -> NotificationsPage(s)
                    Page.Gestures -> GesturesPage(s)
                    Page.Search -> SearchPage(s)
                    Page.Hidden -> HiddenPage()
                    Page.GridDesk, Page.GridDock, Page.GridDrawer, Page.GridFolders, Page.GridIcons, Page.GridGestures -> GridPage(page, s)
                    Page.GridLayout -> GridLayoutPage()
                    Page.Permissions -> PermissionsPage()
                    Page.About -> AboutPage()
                }
            }
        }
        // Top bar: solid background only when glass is off.
        Row(
            modifier = Modifier.fillMaxWidth()
                .then(if (!glass) Modifier.background(MaterialTheme.colorScheme.surface.copy(alpha = surfaceAlpha)) else Modifier)
                .onGloballyPositioned { topBarHeightPx = it.size.height.toFloat() }
                .statusBarsPadding()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // On any sub-page the arrow returns straight to Root rather than to the previous page,
            // so Grid sub-pages also jump to Root. Only on Root does it call onBack.
            IconButton(onClick = { if (page == Page.Root) onBack() else pageState.value = Page.Root }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
            // Root always shows the fixed "Settings" label, and every other page shows its own
            // title property.
            Text(if (page == Page.Root) "Settings" else page.title, style = MaterialTheme.typography.headlineSmall)
        }
    }
}

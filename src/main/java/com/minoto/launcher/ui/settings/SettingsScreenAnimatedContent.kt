/*
 * Renders one settings page below an overlaid top bar whose measured height sets both the body's
 * top padding and the frosted band behind the bar. The bar reports its pixel height into
 * topBarHeight after layout, so the first frame has zero padding until that measurement arrives
 * and recomposes the body. The page body is chosen by an exhaustive when over Page. The back
 * button and the Layout page's done action are the only places here that navigate, through
 * pageState or onBack.
 */
package com.minoto.launcher.ui.settings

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
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.ui.common.frostedTop

/**
 * Content of one settings page: a scrollable page body under a top bar. The top bar's
 * measured height pads the body and sizes the frosted area behind the bar.
 */
internal class SettingsScreenAnimatedContent(
    val glass: Boolean,
    val surfaceAlpha: Float,
    val goTo: (Page, String?) -> Unit,
    val onBack: () -> Unit,
    val onEditFavorites: () -> Unit,
    val onWidgets: () -> Unit,
    val settingsState: State<LauncherSettings>,
    val sectionState: MutableState<String?>,
    val pageState: MutableState<Page>,
) {
    /**
     * Called with the target page of the running transition, which can differ from pageState while
     * an outgoing page is still animating, so every page choice below uses target rather than
     * pageState.
     */
    @Composable
    operator fun invoke(target: Page) {
        // Held in pixels for each invocation; starts at 0, so nothing is padded until the top bar
        // reports its size.
        var topBarHeight by remember { mutableFloatStateOf(0f) }
        val density = LocalDensity.current

        Box(Modifier.fillMaxSize()) {
            // The height is passed as a remembered lambda rather than a value, so frostedTop reads
            // the latest measurement each time it evaluates it.
            Box(
                Modifier
                    .fillMaxSize()
                    .frostedTop(
                        remember { { topBarHeight } },
                        MaterialTheme.colorScheme.surface.copy(alpha = 0.7f),
                        glass,
                    ),
            ) {
                // Converts the measured pixels with the current density; e.g. 264 px at density 3
                // gives 88.dp, and with glass the body then starts at 92.dp.
                val topPadding = with(density) { topBarHeight.toDp() }
                // The padding comes after verticalScroll, so it sits inside the scrolled content
                // and the page can scroll up under the overlaid bar instead of stopping at its
                // edge.
                Column(
                    Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(top = if (glass) topPadding + 4.dp else topPadding)
                        .padding(horizontal = 16.dp)
                        .navigationBarsPadding()
                        .padding(bottom = 32.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    when (target) {
                        Page.Root -> RootPage(settingsState.value, goTo)

                        Page.Layout ->
                            HomeLayoutPage(
                                settingsState.value,
                                sectionState.value,
                                {
                                    // Marks the Layout page as seen before handing off to onBack,
                                    // so the flag is written on this exit path.
                                    set { it.copy(layoutPageSeen = true) }
                                    onBack()
                                },
                                onEditFavorites,
                                onWidgets,
                            )

                        Page.Colours -> ColoursPage(settingsState.value)

                        Page.Text -> TextPage(settingsState.value)
                        Page.Icons_ -> IconsPage(settingsState.value)
                        Page.Glass -> SeaGlassCard(settingsState.value)
                        Page.Motion -> MotionPage(settingsState.value)
                        Page.Header -> HeaderPage(settingsState.value)
                        Page.Themes -> ThemesPage()
                        Page.Calendar -> CalendarPage(settingsState.value)

                        Page.Cobalt -> CobaltPage(settingsState.value)

                        Page.Notifications -> NotificationsPage(settingsState.value)

                        Page.Search -> SearchPage(settingsState.value)
                        Page.Hidden -> HiddenPage()
                        Page.Backup -> BackupPage()
                        Page.Permissions -> PermissionsPage()
                        Page.About -> AboutPage()
                    }
                }
            }

            // Declared after the body inside the same Box, so it draws on top of the scrolling
            // content. onGloballyPositioned sits before statusBarsPadding and padding(8.dp), so
            // the reported height includes the status bar inset and both paddings; e.g. a 24.dp
            // inset around a 48.dp button gives 24 + 8 + 48 + 8 = 88.dp.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(
                        if (!glass) {
                            // Without glass the bar gets its own surface fill at surfaceAlpha;
                            // with glass it stays transparent and the frosted band from frostedTop
                            // shows through.
                            Modifier.background(
                                MaterialTheme.colorScheme.surface.copy(alpha = surfaceAlpha),
                                RectangleShape,
                            )
                        } else {
                            Modifier
                        },
                    )
                    .onGloballyPositioned(
                        remember {
                            { coordinates: LayoutCoordinates ->
                                topBarHeight = coordinates.size.height.toFloat()
                            }
                        },
                    )
                    .statusBarsPadding()
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Back leaves Settings from the root page, otherwise returns to the root page.
                IconButton(
                    onClick = {
                        if (target == Page.Root) {
                            // From the root page, back is handed to the caller.
                            onBack()
                        } else {
                            // From any sub page, back jumps straight to Root and leaves
                            // sectionState unchanged.
                            pageState.value = Page.Root
                        }
                    },
                ) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                }
                // The root page shows a fixed "Settings" title; other pages show their own title
                // property.
                Text(
                    if (target == Page.Root) "Settings" else target.title,
                    style = MaterialTheme.typography.headlineSmall,
                )
            }
        }
    }
}

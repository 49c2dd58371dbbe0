/*
 * Composes the home's overlay layers from state holders the caller passes in. The library and
 * control centre are always composed and follow their Animatable progress. The item menu, open
 * folder and the settings, icon, pages and widget-picker sheets appear only while their
 * MutableState is set. Each overlay gets remembered lambdas that close it by resetting its own
 * state. Some actions hand off between layers: the settings sheet clears itself before opening the
 * icon panel or a settings page, and a folder sets the item menu.
 */
package com.minoto.launcher.ui.liquid

import android.app.Activity
import android.appwidget.AppWidgetProviderInfo
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Rect
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.GestureAction
import com.minoto.launcher.data.LiquidConfig
import com.minoto.launcher.data.LiquidLayout
import com.minoto.launcher.data.LiquidLayoutStore
import com.minoto.launcher.system.WidgetHost
import com.minoto.launcher.ui.home.WidgetPickerSheet
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The secondary LiquidHome layers: the library and control centre, the item
// menu and folder overlays, and the home sheets.

class LiquidHomeMenuContent(
    private val library: Animatable<Float, AnimationVector1D>,
    private val scope: CoroutineScope,
    private val run: (GestureAction, String) -> Unit,
    private val openSettings: (String?) -> Unit,
    private val control: Animatable<Float, AnimationVector1D>,
    private val pager: PagerState,
    private val layout: State<LiquidLayout>,
    private val activity: Activity,
    private val searchFocus: MutableState<Boolean>,
    private val edit: MutableState<Boolean>,
    private val snapshot: MutableState<LiquidLayout?>,
    private val menu: MutableState<Pair<String, Rect>?>,
    private val folder: MutableState<Pair<String, Rect>?>,
    private val cfg: State<LiquidConfig>,
    private val homeSheet: MutableState<Boolean>,
    private val iconPanel: MutableState<Boolean>,
    private val pageSheet: MutableState<Boolean>,
    private val widgetPick: MutableState<Boolean>,
) {
    /**
     * Calling an instance from composition draws every layer in a fixed order: library, control
     * centre, menu, folder, then the sheets.
     */
    @Composable
    operator fun invoke() {
        // Reading the value here makes focus changes recompose this function and the library.
        val searchFocusState = searchFocus.value

        // The pull-up library.
        val closeLibrary: () -> Unit = remember(scope, library) { { scope.launch { library.animateTo(0f) } } }
        // The close animation is only launched, not awaited, so edit mode starts while the library
        // is still sliding away.
        val editFromLibrary = remember(scope, library) {
            {
                scope.launch { library.animateTo(0f) }
                enterEdit(edit, snapshot, menu)
            }
        }
        LiquidLibrary(library, searchFocusState, closeLibrary, run, openSettings, editFromLibrary)

        // The control centre.
        val closeControl: () -> Unit = remember(scope, control) { { scope.launch { control.animateTo(0f) } } }
        LiquidControlCentre(control, closeControl, openSettings)

        // Item menu for the targeted item.
        val mt = menu.value
        // Lambdas remembered inside this branch exist only while a menu target is set, and are
        // created again the next time one opens.
        if (mt != null) {
            val name = mt.first
            val rect = mt.second
            // No keys are needed because the lambda only touches the menu state, which is fixed
            // for the life of this object.
            val closeMenu = remember { { menu.value = null } }
            val enterEditMode = remember {
                {
                    menu.value = null
                    enterEdit(edit, snapshot, menu)
                }
            }
            // Keyed on name so a menu reopened for another item removes that item rather than the
            // one captured first; the menu is cleared before the store removal.
            val removeItem: () -> Unit = remember(name) { {
                menu.value = null
                LiquidLayoutStore.remove(name)
            } }
            ItemMenu(name, rect, closeMenu, enterEditMode, removeItem)
        }

        // Open folder; an item's menu can be opened from it.
        val open = folder.value
        if (open != null) {
            val fName = open.first
            val fRect = open.second
            val close = remember { { folder.value = null } }
            // The folder state is left alone, so the folder stays open while the item menu shows.
            val openItemMenu = remember {
                { app: AppInfo, rr: Rect -> menu.value = Pair(app.key, rr) }
            }
            LiquidFolder(fName, fRect, cfg.value, close, openItemMenu)
        }

        // Home settings sheet; leaving it for a settings page closes it first.
        if (homeSheet.value) {
            val closeSettings = remember { { homeSheet.value = false } }
            // Keyed on openSettings so a new navigation callback is picked up; the sheet closes
            // before navigating.
            val goSettings = remember(openSettings) {
                {
                    name: String? ->
                    homeSheet.value = false
                    openSettings(name)
                }
            }
            // Only one of the settings sheet and the icon panel is left open.
            val openIcons = remember {
                {
                    homeSheet.value = false
                    iconPanel.value = true
                }
            }
            HomeSettingsSheet(closeSettings, goSettings, openIcons)
        }

        // Icon pack panel.
        if (iconPanel.value) {
            val close = remember { { iconPanel.value = false } }
            IconPanel(close)
        }

        // Home pages sheet.
        if (pageSheet.value) {
            val close = remember { { pageSheet.value = false } }
            PagesSheet(close)
        }

        // Pick a launcher widget to drop onto home.
        if (widgetPick.value) {
            val onPick = remember(pager, layout, activity) { { info: android.appwidget.AppWidgetProviderInfo ->
                widgetPick.value = false
                // The pager page is clamped to the layout's pages; with no pages, size − 1 is −1,
                // raised to 0, so the range is 0..0 and the target is 0.
                val target = pager.currentPage.coerceIn(0, (layout.value.pages.size - 1).coerceAtLeast(0))
                // Once bound, the widget goes onto the current page, its height in
                // rows taken from the provider's minimum height.
                WidgetHost.gridPlace = { id: Int, widget: AppWidgetProviderInfo? ->
                    val rows = ((widget?.minHeight ?: 120) / activity.resources.displayMetrics.density / 96f)
                        .roundToInt().coerceIn(1, 4)
                    LiquidLayoutStore.addToHome("w:$id:$rows", target)
                }
                // The placement hook captures target at pick time, so later swipes do not change
                // the page. Rows example: a minHeight of 250 px at density 2.5 is 100 dp, and 100
                // / 96 ≈ 1.04 rounds to 1 row. Results are held between 1 and 4, and a missing
                // provider uses 120 px.
                com.minoto.launcher.system.WidgetHost.add(activity, info); Unit } }
            val close = remember { { widgetPick.value = false } }
            WidgetPickerSheet(onPick, close)
        }

    }
}

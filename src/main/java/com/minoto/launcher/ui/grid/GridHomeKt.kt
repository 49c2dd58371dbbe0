/*
 * Draws a single home-grid item by switching on its kind and wiring each branch's tap, long-press
 * and swipe handlers to shared helpers. Every branch builds on one base modifier that records the
 * item's window bounds, so launching, item menus and folder popups all use the same rectangle. A
 * long press always calls openItemMenu with identical arguments, and a swipe goes through runSwipe
 * only when the item defines one. The many state holders are not read here; they are passed
 * through unchanged to those helpers.
 */
package com.minoto.launcher.ui.grid

import android.app.Activity
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.GridItem
import com.minoto.launcher.data.ItemKind
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.ui.common.AppIcon
import com.minoto.launcher.ui.common.LocalWidgetKey
import com.minoto.launcher.ui.home.Header
import com.minoto.launcher.ui.home.MediaCard

/** Renders one item of any kind: an app, a folder, a shortcut, a widget, the header or the media card. */
@Composable
private fun ItemView(
    config: GridConfig, map: Map<String, AppInfo>, haptic: View, settings: LauncherSettings,
    gridGeometry: FloatArray, scope: O2.w_2, gridState: r.d_2, density: W0.b_2, activity: Activity,
    editing: Boolean, sheet: B.S_2, autoReorder: Boolean, page: Int, onAction: Function2<*, *, *>,
    dragState: MutableState<*>, editState: MutableState<*>, menuState: MutableState<*>,
    drawerState: MutableState<*>, searchState: MutableState<*>, panelState: MutableState<*>,
    overlayState: MutableState<*>, menuAnchor: MutableState<*>, folders: R.Z0_2, folderState: MutableState<*>,
    onClockClick: () -> Unit, onDateClick: () -> Unit,
    item: GridItem, src: Src, cell: Float, label: Boolean, labelPx: Float = config.labelSize,
    labelColor: Color? = null,
) {
    // Set by the last itemGestures callback while a finger is down and passed to GridIcon; only
    // the icon kinds use it.
    var pressed by remember { mutableStateOf(false) }
    // Stays Rect.Zero until the first layout pass, so anything triggered before layout receives a
    // zero rectangle.
    var bounds by remember { mutableStateOf(Rect.Zero) }
    val base = Modifier.onGloballyPositioned { bounds = it.boundsInWindow() }
    // Null when the item has no swipe action, so itemGestures gets no swipe handler. The lambda is
    // rebuilt on each composition, so it captures the current editing flag and page.
    val onSwipe = item.swipe?.let { swipe ->
        {
            runSwipe(swipe, settings, config, onAction, scope, dragState, gridState, editing, editState, menuState,
                drawerState, searchState, sheet, autoReorder, page, panelState, overlayState)
        }
    }
    // The app, folder and shortcut branches share GridIcon; the widget, header, media and fallback
    // branches handle long press only.
    when (item.kind) {


        // Renders nothing when the ref is missing from the map or the app is hidden. A custom item
        // label overrides the app label, and passing false for label drops the text entirely.
        ItemKind.APP -> map[item.ref]?.takeIf { !it.hidden }?.let { info ->
            GridIcon(cell, if (label) (item.label ?: info.label) else null, config, pressed, labelPx, labelColor,
                listOf(info.pkg),
                base.fillMaxSize().itemGestures(item.id, { launchApp(info, haptic, bounds) }, {
                    openItemMenu(item, src, bounds, config, settings, haptic, gridGeometry, menuState, menuAnchor,
                        scope, dragState, gridState, editState)
                }, onSwipe, { pressed = it })) {
                AppIcon(info, cell, normalize = config.normalize)
            }
        }

        ItemKind.FOLDER -> {
            // Only apps that resolve through the map are included, and their order decides which
            // one a tap launches.
            val contained = folderApps(folders, map, item.ref)
            // Requiring a non-empty list keeps contained.first() from throwing. For example, with
            // the option on and three apps, a tap launches the first app; with zero apps, a tap
            // opens the folder.
            val tapFirst = config.folderTapFirst && contained.isNotEmpty()
            // Opening uses the recorded bounds and the cell size, so the folder is positioned from
            // the icon's current window rectangle.
            val openFolder = { showFolder(cell, density, item, bounds, folderState, editState) }
            GridIcon(cell, if (label) labelOf(map, folders, item) else null, config, pressed, labelPx, labelColor,
                contained.map { it.pkg },
                base.fillMaxSize().itemGestures(item.id, remember(tapFirst, contained, haptic, openFolder) {
                    { if (tapFirst) launchApp(contained.first(), haptic, bounds) else openFolder() }
                }, {
                    openItemMenu(item, src, bounds, config, settings, haptic, gridGeometry, menuState, menuAnchor,
                        scope, dragState, gridState, editState)
                },
                    // When a tap opens the first app, a swipe opens the folder instead.
                    if (tapFirst) openFolder else onSwipe, { pressed = it })) {
                FolderIconView(contained, cell, config)
            }
        }

        ItemKind.SHORTCUT -> {
            // Looked up again only when the ref changes. The result can be null, which gives an
            // empty label and passes null to launchShortcut and ShortcutIconImage.
            val sc = remember(item.ref) { AppRepo.pinnedShortcut(item.ref) }
            GridIcon(cell, if (label) (item.label ?: sc?.shortLabel?.toString() ?: "") else null, config, pressed,
                labelPx,
                modifier = base.fillMaxSize().itemGestures(item.id, { launchShortcut(sc, bounds) }, {
                    openItemMenu(item, src, bounds, config, settings, haptic, gridGeometry, menuState, menuAnchor,
                        scope, dragState, gridState, editState)
                }, onSwipe, { pressed = it })) { ShortcutIconImage(sc, cell) }
        }

        ItemKind.WIDGET -> {
            // Only the long-press menu is supplied. The base modifier goes in as a parameter so
            // the bounds are still recorded for the menu.
            WidgetCell(item, activity, {
                openItemMenu(item, src, bounds, config, settings, haptic, gridGeometry, menuState, menuAnchor,
                    scope, dragState, gridState, editState)
            }, base, config.widgetCorner)
        }

        ItemKind.HEADER -> Box(
            base.fillMaxSize().longPressAnywhere(item.id) {
                openItemMenu(item, src, bounds, config, settings, haptic, gridGeometry, menuState, menuAnchor,
                    scope, dragState, gridState, editState)
            }.padding(horizontal = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            // The third callback is empty, so that action does nothing on the grid.
            Header(onClockClick, onDateClick, {})
        }

        ItemKind.MEDIA -> Box(
            base.fillMaxSize().longPressAnywhere(item.id) {
                openItemMenu(item, src, bounds, config, settings, haptic, gridGeometry, menuState, menuAnchor,
                    scope, dragState, gridState, editState)
            },
            contentAlignment = Alignment.Center
        ) {
            MediaCard()
        }

        else -> Box(
            base.fillMaxSize().longPressAnywhere(item.id) {
                // Every kind not matched above falls through to a built-in widget that can send
                // actions through onAction.
                openItemMenu(item, src, bounds, config, settings, haptic, gridGeometry, menuState, menuAnchor,
                    scope, dragState, gridState, editState)
            }
        ) {
            // Built-in widgets are keyed by their grid item.
            CompositionLocalProvider(LocalWidgetKey provides "g" + item.id) {
                BuiltInWidget(item, onAction)
            }
        }
    }
}

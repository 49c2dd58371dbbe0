/*
 * Renders one dock page as a Row of equally weighted slots. Each slot looks up the layout item for
 * that page and column and draws it through ItemView, or draws a spacer. Most constructor
 * arguments are passed straight through to ItemView. A dock item's layer turns transparent while
 * it is the item being dragged.
 */
package com.minoto.launcher.ui.grid

import android.app.Activity
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.BgShape
import com.minoto.launcher.data.Box_
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.GridItem
import com.minoto.launcher.data.GridLayout
import com.minoto.launcher.data.LauncherSettings
import kotlinx.coroutines.CoroutineScope

/**
 * One page of the dock: a row of [GridConfig.dockCols] slots, each showing the dock
 * item placed at that column of the page or an empty spacer.
 */
internal class GridDockRow(
    private val config: GridConfig,
    private val layoutDelegate: State<GridLayout>,
    private val dragDelegate: MutableState<DragState?>,
    private val iconDp: Float,
    private val byKey: Map<String, AppInfo>,
    private val view: View,
    private val settings: LauncherSettings,
    private val lastPointer: FloatArray,
    private val scope: CoroutineScope,
    private val drawerP: r.d_2,
    private val density: Density,
    private val activity: Activity,
    private val drawerOpen: Boolean,
    private val pager: PagerState,
    private val infinite: Boolean,
    private val pages: Int,
    private val run: Function2<*, *, *>,
    private val searchFocusDelegate: MutableState<Boolean>,
    private val folderOpenDelegate: MutableState<*>,
    private val menuDelegate: MutableState<*>,
    private val resizingDelegate: MutableState<*>,
    private val overviewDelegate: MutableState<*>,
    private val dockHiddenDelegate: MutableState<*>,
    private val widgetPickerDelegate: MutableState<*>,
    private val prefsDelegate: State<*>,
    private val folderOriginDelegate: MutableState<*>,
    private val onClockTap: () -> Unit,
    private val onDateTap: () -> Unit,
) {
    @Composable
    operator fun invoke(page: Int) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = d0.b_2.n) {
            // With dockCols = 4, only items at x = 0, 2, 4 and 6 match, so an item at an odd x is
            // not picked. If two items share a slot, the first one in the list is used.
            for (col in 0 until config.dockCols) {
                // Dock items take two grid columns each.
                val item = layoutDelegate.value.items
                    .firstOrNull { it.box == Box_.Dock && it.page == page && it.x == col * 2 }
                // weight(1f) gives every slot an equal share of the row width, whether it is
                // filled or empty.
                Box(Modifier.weight(1f), contentAlignment = d0.b_2.h) {
                    if (item != null) {
                        // Keying by id ties the composition state to the item rather than to the
                        // slot position, so the state follows the item when items move between
                        // slots.
                        key(item.id) {
                            Box(
                                Modifier.graphicsLayer { dragAlphaAction(item, dragDelegate, this) },
                                contentAlignment = d0.b_2.d,
                            ) {
                                // The bubble is capped at 1.15 × iconDp. With dockIconSize 60 and
                                // iconDp 48, the result is min(60, 55.2) = 55.2.
                                val bubbleSize = Math.min(config.dockIconSize, iconDp * 1.15f)
                                // The label shows only when dock labels are enabled and the item
                                // does not hide its label.
                                val showLabel = config.dockLabels && !item.hideLabel
                                val labelSize = config.dockLabelSize
                                // The overlay is supplied only for the Bar background shape; every
                                // other shape passes null.
                                val bgOverlay = if (config.dockBg == BgShape.Bar) {
                                    O.a0_2.a.current.q_3
                                } else null
                                ItemView(
                                    config, byKey, view, settings, lastPointer, scope, drawerP, density,
                                    activity, drawerOpen, pager, infinite, pages, run, searchFocusDelegate,
                                    folderOpenDelegate, menuDelegate, resizingDelegate, overviewDelegate,
                                    dockHiddenDelegate, widgetPickerDelegate, dragDelegate, prefsDelegate,
                                    folderOriginDelegate, onClockTap, onDateTap, item, Src.Dock,
                                    bubbleSize, showLabel, labelSize, bgOverlay,
                                )
                            }
                        }
                    } else {
                        // An empty slot still takes dockIconSize of height, so the row does not
                        // collapse on a page without items.
                        Spacer(Modifier.size(config.dockIconSize.dp))
                    }
                }
            }
        }
    }

    /**
     * JvmStatic exposes dragAlphaAction as a static method for JVM callers.
     */
    companion object {
        /** Hides the dock item while it is the one being dragged. */
        @JvmStatic
        internal fun dragAlphaAction(
            item: GridItem,
            dragDelegate: MutableState<DragState?>,
            graphicsLayer: GraphicsLayerScope,
        ) {
            // The alpha is 1 when no drag is active. A hidden item keeps its layout space, because
            // only its alpha changes.
            graphicsLayer.alpha = if (dragDelegate.value?.item?.id == item.id) 0f else 1f
        }
    }
}

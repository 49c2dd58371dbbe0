/*
 * Draws one pager page of the home grid. It takes that page's entries from the layout state, runs
 * them through flow (page 0 leaves room for the clock rows), and places each at a pixel offset
 * that animates when it changes. Entries with a "w:" prefix render as widgets across the full
 * column width. Every other entry renders as a single cell whose callbacks write the shared
 * folder, menu, edit and snapshot states, drop entries, or remove them from LiquidLayoutStore. The
 * caller owns those MutableStates, so writing one here changes overlays drawn elsewhere.
 */
package com.minoto.launcher.ui.liquid

import android.app.Activity
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.LiquidConfig
import com.minoto.launcher.data.LiquidLayout
import com.minoto.launcher.data.LiquidLayoutStore
import com.minoto.launcher.system.WidgetHost
import kotlin.math.roundToInt

/** Pager page content, kept out of the top-level layout lambda. */
internal class LiquidHomePageContent(
    private val cols: Int,
    private val clockRows: Int,
    private val pager: PagerState,
    private val layoutState: State<LiquidLayout>,
    private val cfgState: State<LiquidConfig>,
    private val ui: LiquidUi,
    private val side: Float,
    private val cellW: Float,
    private val gridTop: Float,
    private val pitch: Float,
    private val density: Density,
    private val activity: Activity,
    private val dockTop: Float,
    private val width: Float,
    private val editState: MutableState<Boolean>,
    private val folderState: MutableState<Pair<String, Rect>?>,
    private val menuState: MutableState<Pair<String, Rect>?>,
    private val snapshotState: MutableState<LiquidLayout?>,
) {
    /** Renders one pager page's cells on the fixed pixel grid. */
    @Composable
    operator fun invoke(p: Int) {
        // A page index past the end of the page list yields an empty list instead of throwing, so
        // the page draws nothing, or only the edit hint.
        val pageCells = layoutState.value.pages.getOrNull(p).orEmpty()
        // Page 0 reserves the clock's rows.
        val flowed = remember(pageCells, cols, clockRows, p) { flow(pageCells, cols, if (p == 0) clockRows else 0) }
        // The page effect applies once to the whole page box, so every cell on the page shares the
        // same per-page transform.
        val alphaMod = Modifier
            .fillMaxSize()
            .pageEffect(pager, p, cfgState.value.effect)
        Box(modifier = alphaMod) {
            // Wrapping each entry in key(c.entry) ties its animation state to the entry rather
            // than to its list position, so a moved entry glides from its old spot instead of
            // jumping.
            flowed.forEach { c ->
                key(c.entry) {
                    // With cellW 100, side 16, pitch 120 and gridTop 200, an entry at col 2, row 3
                    // lands at (216, 560) pixels.
                    val offset = IntOffset(
                        (c.col * cellW + side).roundToInt(),
                        (c.row * pitch + gridTop).roundToInt(),
                    )
                    // The first composition starts at the target, so a new entry appears in place;
                    // later target changes animate using LiquidMotion.offset.
                    val animatedOffset by animateIntOffsetAsState(
                        targetValue = offset,
                        animationSpec = LiquidMotion.offset,
                        label = "cell",
                    )
                    if (c.entry.startsWith("w:")) {
                        // The entry is always removed from the store; the widget host is called
                        // only when the text after the first colon parses as an Int, e.g. "w:42"
                        // gives 42. The trailing Unit makes the lambda's type () -> Unit.
                        val onConfig = {
                            LiquidLayoutStore.remove(c.entry)
                            // The widget id follows the "w:" prefix.
                            c.entry.split(':').getOrNull(1)?.toIntOrNull()?.let { id ->
                                WidgetHost.removeFromGrid(activity, id)
                            }
                            Unit
                        }
                        // The width spans every column (4 columns of 100 px make 400 px) and the
                        // height spans c.rows grid pitches; both convert to dp via density before
                        // the 6 dp inset.
                        LiquidWidget(
                            c.entry,
                            Modifier
                                .offset { animatedOffset }
                                .size(
                                    with(density) { (cols * cellW).toDp() },
                                    with(density) { (c.rows * pitch).toDp() },
                                )
                                .padding(6.dp),
                            editState.value,
                            onConfig,
                        )
                    } else {
                        val config = cfgState.value
                        // Callbacks in order: a tap with bounds (opens folders only), a menu
                        // request with bounds, entering edit mode unless already editing (so the
                        // layout kept for Cancel stays), a drop at an offset, and removal.
                        LiquidCell(
                            c.entry,
                            config,
                            editState.value,
                            Modifier
                                .offset { animatedOffset }
                                .size(with(density) { cellW.toDp() }, with(density) { pitch.toDp() }),
                            { r: Rect ->
                                if (c.entry.startsWith("f:")) {
                                    // "f:abc" becomes the folder id "abc", paired with the cell
                                    // bounds so the folder overlay can open from there.
                                    folderState.value = c.entry.removePrefix("f:") to r
                                }
                            },
                            { r: Rect -> menuState.value = c.entry to r },
                            { if (!editState.value) enterEdit(editState, snapshotState, menuState) },
                            { at: Offset ->
                                dropEntry(
                                    c.entry, p, at, pager, layoutState.value, cols, side, cellW, gridTop, pitch,
                                    clockRows, dockTop, width, cfgState.value,
                                )
                            },
                            { LiquidLayoutStore.remove(c.entry) },
                        )
                    }
                }
            }
            // The test uses pageCells rather than flowed, so it reflects the stored page contents
            // directly.
            if (editState.value && pageCells.isEmpty()) {
                Text(
                    text = "Drag apps here",
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White.copy(alpha = 0.6f),
                    style = ui.type.pill,
                )
            }
        }
    }
}

/*
 * Draws an open folder as a window that grows from the folder icon's bounds into a centered panel
 * over a dimmed scrim. Each invoke pass sizes the window from the grid config and app count, reads
 * an animation progress from p, and blends position, size, corner radius, scrim alpha and shadow
 * by that progress. Edit mode is shared through editingDelegate: a tap on the scrim or on the
 * window clears it first, and only a scrim tap outside edit mode closes the folder through scope,
 * closingDelegate, p and onClose. Laying out the icons is left to FolderWindowBody.
 */
package com.minoto.launcher.ui.grid

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.BgColor
import com.minoto.launcher.data.Folder
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.ui.common.LocalIconOnSurface
import com.minoto.launcher.ui.common.glass
import com.minoto.launcher.ui.theme.LocalSettings
import k0.S_2
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Holds what one folder window composition needs; the three MutableState fields are passed in by
 * reference, so writes made here are seen by the code that owns them.
 */
private class FolderWindowContent(
    private val cfg: GridConfig,
    private val apps: List<AppInfo>,
    private val density: Density,
    private val origin: Rect?,
    private val p: r.d_2,
    private val sc: O.Y_2,
    private val scope: O2.w_2,
    private val onClose: F2.a_2,
    private val editingDelegate: MutableState<Boolean>,
    private val closingDelegate: MutableState<Boolean>,
    private val fid: String,
    private val folder: Folder,
    private val view: View,
    private val onLongPress: F2.e_2,
    private val addingDelegate: MutableState<Boolean>,
) : F2.f_2 {
    /**
     * Placement works in pixels, because constraints and the origin rect are in pixels, while
     * sizing works in dp, and density converts between the two where they meet.
     */
    @Composable
    override fun invoke(boxScope: BoxWithConstraintsScope, composer: Composer, i1: Int) {
        val tsX = boxScope.constraints.maxWidth.toFloat()
        val tsY = boxScope.constraints.maxHeight.toFloat()
        val ncols = H2.a_2.r(cfg.folderCols, 2, 5)
        // Window width: available width less 32dp, capped at 380dp.
        val winTargetW = (boxScope.maxWidth - 32.dp).coerceAtMost(380.dp)
        // Icons shrink to fit the columns: a 379dp window with 4 columns gives (379 - 36) / 4 - 14
        // = 71.75, which is used only when it is smaller than cfg.iconSize.
        val cellIcon = min(cfg.iconSize, (winTargetW.value - 36) / ncols - 14f)
        // One extra cell for the add tile.
        val rows = ((apps.size + 1 + ncols - 1) / ncols).coerceAtLeast(1)
        val cellH = cellIcon + 54f
        // The grid height is capped at 52% of the available height, so a large folder cannot push
        // the window off screen; for example, 3 rows of 125.75dp (377.25dp) become 364dp in a
        // 700dp-tall area.
        val gridContentH = (rows * cellH).dp.coerceAtMost(boxScope.maxHeight * 0.52f)
        // Title bar + separator + padded body.
        val contentH = 22f + 46f + 10f + gridContentH.value + 18f
        // contentH is already a dp amount, so both window dimensions become pixels here to match
        // the pixel-based target and origin.
        val winTargetWPx = with(density) { winTargetW.toPx() }
        val winHeightPx = with(density) { contentH.dp.toPx() }

        // Centered horizontally; vertically 28dp above center, but at least 40dp from the top.
        val targetX = (tsX - winTargetWPx) / 2f
        // The 40dp floor wins on short screens: when the centered top minus 28dp would sit above
        // 40dp from the top, the window is pinned at 40dp.
        val targetY = ((tsY - winHeightPx) / 2f - with(density) { 28.dp.toPx() })
            .coerceAtLeast(with(density) { 40.dp.toPx() })

        // Without the folder icon's bounds, grow from a 60px square in the middle.
        val originRect = origin ?: Rect(
            Offset(tsX / 2f - 30f, tsY / 2f - 30f),
            Size(60f, 60f)
        )

        // At progress 0 the window sits exactly on originRect, and at 1 it sits on the target;
        // values in between blend linearly in the lines below.
        val progress = (p.d() as Number).toFloat()

        // Animate from the folder icon's bounds to the centered window.
        val aniX = (targetX - originRect.left) * progress + originRect.left
        val aniY = (targetY - originRect.top) * progress + originRect.top
        // Example for width: growing from a 60px origin to a 900px window, progress 0.5 gives (900
        // - 60) * 0.5 + 60 = 480px.
        val aniW = (winTargetWPx - originRect.width) * progress + originRect.width
        val aniH = (winHeightPx - originRect.height) * progress + originRect.height

        // Corner radius animates from 14dp to 32dp.
        val shape = RoundedCornerShape((18f * progress + 14f).dp)

        val snap = sc
        val baseSurface = S_2.z(snap.G, snap.a, 0.04f)

        // Dimmed scrim: a tap leaves edit mode, or closes the folder.
        val scrimInteraction = remember { MutableInteractionSource() }
        // The scrim fades with progress, from transparent at 0 to 0.42 black at 1; indication =
        // null suppresses the press ripple.
        Box(
            Modifier.fillMaxSize()
                .background(Color.Black.copy(alpha = 0.42f * progress))
                .clickable(interactionSource = scrimInteraction, indication = null) {
                    dismissOrExitEditing(editingDelegate, scope, closingDelegate, p, onClose)
                }
        )

        // The offset is applied at layout time as whole pixels, and size converts the animated
        // pixel width and height back to dp.
        val sized = Modifier
            .offset { offsetOf(aniX, aniY, this) }
            .size(with(density) { aniW.toDp() }, with(density) { aniH.toDp() })
        // A shadow is drawn only when the folder has an explicit background and sea glass is off;
        // its elevation grows from 0 to 18dp with progress and does not clip the content.
        val shadowed = if (cfg.folderBg != BgColor.Auto && !LocalSettings.current.seaGlass) {
            Modifier.shadow((18f * progress).dp, shape, clip = false)
        } else {
            Modifier
        }
        // Offset and size come first in the chain, so the shadow and glass are drawn at the
        // animated bounds.
        val glassed = sized.then(shadowed).glass(shape, baseSurface, border = sc.q_3)
        val panelInteraction = remember { MutableInteractionSource() }

        // Taps on the window itself only leave edit mode.
        Box(
            glassed.clickable(interactionSource = panelInteraction, indication = null) {
                exitEditing(editingDelegate)
            },
            contentAlignment = d0.b_2.h
        ) {
            // Everything inside the window reads LocalIconOnSurface as true.
            CompositionLocalProvider(LocalIconOnSurface provides true) {
                // The body gets the final window width rather than the animated one, so its layout
                // stays fixed while the panel around it grows.
                FolderWindowBody(
                    winTargetW.value,
                    contentH,
                    progress,
                    gridContentH.value,
                    sc,
                    fid,
                    folder,
                    editingDelegate,
                    apps,
                    ncols,
                    cellH,
                    cellIcon,
                    cfg,
                    view,
                    onClose,
                    onLongPress,
                    addingDelegate,
                ).invoke(currentComposer, 0)
            }
        }
    }

    companion object {
        /**
         * In edit mode, a tap only leaves edit mode, and a second tap is needed to close; outside
         * edit mode, FolderWindowView$close is called with the given scope, closing state, p and
         * onClose.
         */
        @JvmStatic
        fun dismissOrExitEditing(
            editingDelegate: MutableState<Boolean>,
            scope: O2.w_2,
            closingDelegate: MutableState<Boolean>,
            p: r.d_2,
            onClose: F2.a_2
        ) {
            if (editingDelegate.value) editingDelegate.value = false
            else `FolderWindowView$close`(scope, closingDelegate, p, onClose)
        }

        @JvmStatic
        fun offsetOf(
            x: Float,
            y: Float,
            density: Density
        ): IntOffset {
            // Rounds to the nearest pixel; density is not read.
            return IntOffset(x.roundToInt(), y.roundToInt())
        }

        @JvmStatic
        fun exitEditing(editingDelegate: MutableState<Boolean>) {
            // Leaves the state untouched when edit mode is already off.
            if (editingDelegate.value) editingDelegate.value = false
        }
    }
}

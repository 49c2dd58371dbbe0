/*
 * Shows a folder's apps as an overlay panel that grows out of a given on-screen rectangle and
 * shrinks back into it on close. One animated progress value, running from 0 to 1, drives the
 * backdrop fade, the panel's scale and offset, and the fade of the title and rows. The folder is
 * read from the app preferences state, and each listed key is resolved through the repository.
 * Taps launch an app, and long presses hand the app and its cell bounds to the caller.
 */
package com.minoto.launcher.ui.liquid

import android.view.HapticFeedbackConstants
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.LiquidConfig
import kotlinx.coroutines.launch

/** Folder overlay: the folder's apps in rows of four on a glass panel that opens out of
 *  [origin]. Tapping the dimmed backdrop closes it; closes at once if the folder is gone. */
@Composable
fun LiquidFolder(
    id: String,
    origin: Rect,
    cfg: LiquidConfig,
    onClose: () -> Unit,
    onMenu: (AppInfo, Rect) -> Unit,
) {
    val ui = LocalLiquidUi.current
    val prefs by AppRepo.appPrefs.collectAsState()
    // When the id no longer names a folder, onClose runs during composition and nothing is drawn.
    val folder = prefs.folders[id] ?: run { onClose(); return }
    // Open progress: 0 is collapsed onto the origin and fully transparent, 1 is in place and
    // opaque.
    val p = remember { Animatable(0f) }
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so the open animation runs once, when the overlay enters composition.
    LaunchedEffect(Unit) { p.animateTo(1f, LiquidMotion.bouncy()) }
    // Window bounds of the laid-out panel. They stay Rect.Zero until the first layout pass reports
    // them.
    var panelBounds by remember { mutableStateOf(Rect.Zero) }

    // Plays the open animation backwards, then hands control back to the caller.
    fun close() = scope.launch {
        p.animateTo(0f, LiquidMotion.snappy())
        onClose()
    }

    Box(
        Modifier
            .fillMaxSize()
            .graphicsLayer { alpha = p.value.coerceIn(0f, 1f) }
            .background(Color.Black.copy(alpha = 0.25f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { close() },
        contentAlignment = Alignment.Center,
    ) {
        val shape = RoundedCornerShape(LiquidRadii.folder)
        Column(
            Modifier
                .padding(horizontal = 30.dp)
                .fillMaxWidth()
                .onGloballyPositioned { panelBounds = it.boundsInWindow() }
                .graphicsLayer {
                    // Grows from the origin's bounds into the panel's own place.
                    val t = p.value
                    // Skips the transform until the panel's bounds are known. The outer Box is
                    // still transparent at progress 0, so that first frame isn't seen.
                    if (panelBounds.width > 0f) {
                        // The scale follows width only and is applied to both axes. Example: a
                        // 60-wide origin and a 300-wide panel give a start scale of 0.2, and at t
                        // = 0.5 the scale is 0.2 + 0.8 × 0.5 = 0.6.
                        val startScale = origin.width / panelBounds.width
                        val scale = startScale + (1f - startScale) * t
                        scaleX = scale
                        scaleY = scale
                        // The offset shrinks linearly with progress. At t = 0 the panel's center
                        // sits on the origin's center, and at t = 0.5 it is halfway there.
                        translationX = (origin.center.x - panelBounds.center.x) * (1f - t)
                        translationY = (origin.center.y - panelBounds.center.y) * (1f - t)
                    }
                }
                .lqGlass(shape, LiquidGlassSpecs.folder)
                // Swallows taps so they don't reach the backdrop.
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {}
                .padding(20.dp),
        ) {
            Text(
                folder.name,
                modifier = Modifier
                    .graphicsLayer { alpha = p.value.coerceIn(0f, 1f) }
                    .padding(bottom = 12.dp),
                color = Color.White,
                style = ui.type.sheetTitle,
            )
            // Keys that the repository can't resolve are dropped, so the grid shows only known
            // apps.
            val apps = folder.apps.mapNotNull { AppRepo.byKey(it) }
            // Ten apps give rows of 4, 4 and 2.
            apps.chunked(4).forEach { row ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .graphicsLayer { alpha = p.value.coerceIn(0f, 1f) },
                ) {
                    row.forEach { app ->
                        val view = LocalView.current
                        // Holds this cell's window bounds, so a long press can report where the
                        // icon sits.
                        var cellBounds by remember { mutableStateOf(Rect.Zero) }
                        Column(
                            Modifier
                                .weight(1f)
                                .padding(vertical = 8.dp)
                                .onGloballyPositioned { cellBounds = it.boundsInWindow() }
                                .pointerInput(app.key) {
                                    // pointerInput is keyed on the app key, so the gesture
                                    // detector restarts when a different app takes this cell.
                                    detectTapGestures(
                                        onTap = {
                                            app.launch(view.context)
                                            onClose()
                                        },
                                        onLongPress = {
                                            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                                            onMenu(app, cellBounds)
                                        },
                                    )
                                },
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Icons are drawn two units smaller than the configured icon size.
                            LiquidIcon(
                                app,
                                iconSize = cfg.iconSize - 2,
                                config = cfg,
                            )
                            // Labels are limited to one line and end with an ellipsis, so every
                            // cell in a row keeps the same height.
                            Text(
                                app.label,
                                modifier = Modifier.padding(top = 5.dp),
                                color = Color.White,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = ui.type.iconLabel.copy(fontSize = 12.sp),
                            )
                        }
                    }
                    // Keeps a short last row aligned to the four-column grid.
                    repeat(4 - row.size) { Spacer(Modifier.weight(1f)) }
                }
            }
        }
    }
}

/*
 * Draws two gesture-driven launcher surfaces: an app cell that shrinks while pressed and opens its
 * app on tap, and a full-screen control centre. The control centre's visibility, fade, offset and
 * scale all follow one shared Animatable progress value from 0 to 1, which it both reads and
 * writes. Vertical drags snap that progress in proportion to drag distance, and release animates
 * it fully open or closed. Tiles read the zen flag from LiquidStore.config, and a long press hands
 * a tile's name to openSettings before closing the panel.
 */
package com.minoto.launcher.ui.liquid

import android.view.HapticFeedbackConstants
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.LiquidConfig
import com.minoto.launcher.data.LiquidStore
import kotlinx.coroutines.launch

@Composable
private fun LibCell(app: AppInfo, config: LiquidConfig, onOpen: () -> Unit) {
    val ui = LocalLiquidUi.current
    val view = LocalView.current
    var bounds by remember { mutableStateOf(Rect.Zero) }
    var pressed by remember { mutableStateOf(false) }
    // Goes to 0.9 while the finger is down, using the press spec on the way in and the release
    // spec on the way back.
    val scale by animateFloatAsState(
        targetValue = if (pressed) 0.9f else 1f,
        animationSpec = if (pressed) LiquidMotion.press() else LiquidMotion.release(),
        label = "lc")
    Column(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .graphicsLayer { scaleX = scale; scaleY = scale }
            .onGloballyPositioned { bounds = it.boundsInWindow() }
            .pointerInput(app.key) {
                // tryAwaitRelease suspends until the finger lifts or the gesture is cancelled, so
                // pressed is cleared either way. onTap runs only for a completed tap, giving
                // haptic feedback before opening.
                detectTapGestures(
                    onPress = {
                        pressed = true
                        tryAwaitRelease()
                        pressed = false
                    },
                    onTap = {
                        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        onOpen()
                    }
                )
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Icon is drawn 4 dp under the configured size, so an iconSize of 60 gives 56 dp.
        LiquidIcon(app, (config.iconSize - 4).dp, config)
        Text(app.label, color = Color.White, style = ui.type.iconLabel.copy(fontSize = 12.sp),
            maxLines = 1, overflow = TextOverflow.Ellipsis, textAlign = TextAlign.Center,
            modifier = Modifier.padding(start = 2.dp, top = 5.dp, end = 2.dp))
    }
}

@Composable
fun LiquidControlCentre(
    progress: Animatable<Float, AnimationVector1D>,
    onClose: () -> Unit,
    openSettings: (String) -> Unit
) {
    // Not composed at all until the open gesture has moved past a tiny threshold.
    val vis by remember { derivedStateOf { progress.value > 0.002f } }
    // Returning early drops everything remembered below from composition, so selectedTile starts
    // again at 0 each time the panel reappears.
    if (!vis) return
    val context = LocalContext.current
    val zen by LiquidStore.config.collectAsState()
    val scope = rememberCoroutineScope()
    val statusBarTop = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // Index of the last tapped tile, which is drawn highlighted alongside the active ones.
    var selectedTile by remember { mutableIntStateOf(0) }
    Box(
        Modifier
            .fillMaxSize()
            // Fades in, settles down from slightly above and grows to full size as progress rises.
            .graphicsLayer {
                // At p = 0.5, alpha is 0.7, the panel sits 6% of its height above rest and scale
                // is 0.97. Alpha reaches 1 near p = 0.714, and at p = 1 offset is 0 and scale is
                // 1.
                val p = progress.value
                alpha = minOf(1f, 1.4f * p)
                translationY = size.height * -(1f - p) * 0.12f
                val s = p * 0.06f + 0.94f
                scaleX = s
                scaleY = s
            }
            .lqGlass(
                RoundedCornerShape(0),
                spec = LiquidGlassSpecs.sheet.copy(baseAlpha = 0.55f),
                contentScope = true
            )
            .pointerInput(Unit) { detectTapGestures { onClose() } }
            .pointerInput(Unit) {
                // Drag distance is divided by the gesture area's height, so a full-height drag
                // moves progress by 1. Dragging down opens and dragging up closes; for example,
                // 200 px on a 2000 px area adds 0.1, clamped to 0..1.
                detectVerticalDragGestures(
                    onDragEnd = {
                        scope.launch { progress.animateTo(if (progress.value > 0.5f) 1f else 0f) }
                    }
                ) { change, dragAmount ->
                    change.consume()
                    // snapTo suspends, so each drag event launches its own coroutine in the
                    // remembered scope.
                    scope.launch {
                        progress.snapTo((progress.value + dragAmount / size.height).coerceIn(0f, 1f))
                    }
                }
            }
    ) {
        BoxWithConstraints(
            Modifier
                .fillMaxSize()
                .padding(start = 36.dp, top = statusBarTop + 36.dp, end = 36.dp)
        ) {
            val ui = LocalLiquidUi.current
            // Only the Zen tile reflects stored config; the other tiles' active flags are fixed
            // values.
            data class CcTile(val name: String, val active: Boolean)
            val tiles = listOf(
                CcTile("5G", true), CcTile("Wi-Fi", true), CcTile("Bluetooth", true),
                CcTile("Flashlight", false), CcTile("Silent", true), CcTile("Zen", zen.zen)
            )
            Row(
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                tiles.forEachIndexed { index, t ->
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .size(88.dp)
                            .clip(RoundedCornerShape(22.dp))
                            .background(if (t.active || selectedTile == index) Color.White.copy(alpha = 0.6f) else Color.White.copy(alpha = 0.3f))
                            .pointerInput(t.name) {
                                // Tap only marks the tile selected; long press passes the tile
                                // name to openSettings and then closes the panel.
                                detectTapGestures(
                                    onTap = { selectedTile = index },
                                    onLongPress = {
                                        openSettings(t.name)
                                        onClose()
                                    }
                                )
                            },
                        verticalArrangement = Arrangement.Center
                    ) {
                        // The first character of the name stands in as a glyph, for example "W"
                        // for Wi-Fi.
                        Text(t.name.first().toString(), color = Color.White, style = ui.type.iconLabel)
                        Text(t.name, color = Color.White, style = ui.type.iconLabel.copy(fontSize = 10.sp))
                    }
                }
            }
        }
    }
}

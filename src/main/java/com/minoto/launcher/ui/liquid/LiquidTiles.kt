/*
 * The round and slider tiles of the control centre and the small round buttons of the pages
 * sheet. A round tile shrinks while pressed (roundTileGesture sets the pressed flag through
 * setRoundTilePressed); a vertical slider fills from the bottom and follows the finger.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sets the pressed flag of a round tile. */
internal fun setRoundTilePressed(pressed: MutableState<Boolean>, value: Boolean) {
    pressed.value = value
}

/**
 * A round glass tile of [size] with [icon]; an [active] tile is filled, with the system blue for
 * [system] toggles (do not disturb, rotation) and the accent for the configured tiles.
 */
@Composable
fun RoundTile(size: Dp, icon: ImageVector, active: Boolean, system: Boolean, onClick: () -> Unit) {
    val pressed = remember { mutableStateOf(false) }
    val scale by animateFloatAsState(
        if (pressed.value) LiquidMotion.PressScale else 1f,
        if (pressed.value) LiquidMotion.press() else LiquidMotion.release(),
        label = "roundTile",
    )
    Box(
        Modifier
            .size(size)
            .graphicsLayer { scaleX = scale; scaleY = scale }
            .lqGlass(CircleShape, LiquidGlassSpecs.tile)
            .background(
                when {
                    !active -> Color.Transparent
                    system -> LiquidColors.ActiveTile
                    else -> LiquidColors.Accent
                },
                CircleShape,
            )
            .pointerInput(onClick) { roundTileGesture(pressed, onClick) },
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription = null, tint = Color.White)
    }
}

/**
 * A vertical glass slider showing [value] (0..1) as a white fill from the bottom; dragging sets
 * the value from the finger's height and reports it through [onChange].
 */
@Composable
fun VSlider(modifier: Modifier, icon: ImageVector, value: Float, onChange: (Float) -> Unit) {
    val current = remember { mutableFloatStateOf(value) }
    LaunchedEffect(value) { current.floatValue = value }
    val shape = RoundedCornerShape(LiquidRadii.tile)
    BoxWithConstraints(
        modifier
            .lqGlass(shape, LiquidGlassSpecs.tile)
            .pointerInput(Unit) {
                detectVerticalDragGestures { change, _ ->
                    change.consume()
                    val v = (1f - change.position.y / size.height).coerceIn(0f, 1f)
                    current.floatValue = v
                    onChange(v)
                }
            },
        contentAlignment = Alignment.BottomCenter,
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .size(maxWidth, maxHeight * current.floatValue)
                .clip(shape)
                .background(Color.White.copy(alpha = 0.85f))
        )
        Icon(icon, contentDescription = null, tint = Color.Black.copy(alpha = 0.6f), modifier = Modifier.padding(bottom = 14.dp))
    }
}

/** A small round button of the pages sheet; [active] fills it, a disabled one is dimmed. */
@Composable
fun PageBtn(icon: ImageVector, active: Boolean, enabled: Boolean = true, onClick: () -> Unit) {
    val ui = LocalLiquidUi.current
    Box(
        Modifier
            .padding(start = 6.dp)
            .size(34.dp)
            .clip(CircleShape)
            .background(if (active) ui.palette.accent else ui.palette.track)
            .alpha(if (enabled) 1f else 0.35f)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription = null, tint = if (active) Color.White else ui.palette.text, modifier = Modifier.size(18.dp))
    }
}

/*
 * Draws a vertical letter index on one screen edge and turns a drag along it into letter
 * selections. One gesture loop reports start, each new letter under the finger, and end, and
 * writes the finger's y into shared state. Each frame, every letter reads that y and an animated
 * wave level from 0 to 1, and a gaussian falloff around the finger sets its slide, scale, colour
 * and opacity.
 */
package com.minoto.launcher.ui.home

import android.view.HapticFeedbackConstants
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.Side
import com.minoto.launcher.ui.theme.LocalHome
import com.minoto.launcher.ui.theme.LocalSettings
import kotlinx.coroutines.launch
import kotlin.math.exp

/**
 * Fast scroller with a liquid "wave" effect. On touch, nearby
 * letters bulge out horizontally toward the content (like a ripple on still
 * water) and swell. The wave builds up with a spring and fades out when you
 * lift your finger.
 */
@Composable
fun WaveAlphabet(
    letters: List<String>,
    modifier: Modifier = Modifier,
    onStart: () -> Unit,
    onLetter: (String) -> Unit,
    onEnd: () -> Unit
) {
    // Returning early also keeps the slot pitch below from dividing by zero and keeps coerceIn in
    // letterAt from getting an empty range.
    if (letters.isEmpty()) return
    val s = LocalSettings.current
    val c = LocalHome.current
    val haptic = LocalView.current
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current

    // 0 = calm, 1 = full wave. Animated so the wave never resets instantly.
    val wave = remember { Animatable(0f) }
    // A negative value means no finger is down; the letter loop checks this to zero the bulge.
    var touchY by remember { mutableStateOf(-1f) }
    // Holds the letter last sent to onLetter, so a drag within one slot fires it only once; equal
    // strings count as the same letter.
    val lastIndex = remember { mutableStateOf<String?>(null) }

    val sideIsRight = s.alphabetSide != Side.Right
    val sign = if (sideIsRight) 1f else -1f
    val halfHeightPx = with(density) { 70.dp.toPx() }
    // This is the peak horizontal slide: at intensity 0.5 the nearest letter moves up to 35dp.
    val amp = s.waveIntensity * halfHeightPx

    BoxWithConstraints(
        modifier = modifier.fillMaxHeight().width(40.dp),
        contentAlignment = if (s.alphabetSide == Side.Right) Alignment.CenterEnd else Alignment.CenterStart,
        propagateMinConstraints = false
    ) {
        val boxHeightPx = constraints.maxHeight.toFloat()
        // Letters fill the middle 78% of the height: a 1000 px box gives listH 780, listTop 110
        // and, with 26 letters, 30 px per slot.
        val listH = boxHeightPx * 0.78f
        val listTop = (boxHeightPx - listH) / 2f
        val listPitchPx = listH / letters.size

        // With those numbers, y=200 gives (200-110)/30=3, so index 3; a y above or below the list
        // snaps to the first or last letter.
        fun letterAt(y: Float): String =
            letters[(((y - listTop) / listPitchPx).toInt()).coerceIn(0, letters.lastIndex)]

        // === Invisible touch layer (full height): the wave rises while the
        // finger is down and eases back to 0 after it is lifted. ===
        Spacer(modifier = Modifier.fillMaxHeight().width(40.dp).pointerInput(letters) {
            // Runs once per gesture; the pointerInput key restarts the loop when the letter list
            // changes.
            awaitEachGesture {
                val down = awaitFirstDown()
                onStart()
                // Launched separately so the spring runs while the loop keeps reading events; a
                // later animateTo cancels it and continues from the current value.
                scope.launch {
                    wave.animateTo(1f, spring(dampingRatio = 0.7f, stiffness = Spring.StiffnessMedium))
                }
                var y = down.position.y
                while (true) {
                    touchY = y
                    val letter = letterAt(y.coerceAtLeast(0f))
                    if (letter != lastIndex.value) {
                        lastIndex.value = letter
                        if (s.haptics) haptic.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                        onLetter(letter)
                    }
                    // If there is no event for the first pointer, the gesture ends as if the
                    // finger had lifted.
                    val change = awaitPointerEvent().changes.firstOrNull { it.id == down.id } ?: break
                    if (!change.pressed) break
                    // Consuming each move keeps parent scrollers from also taking the drag.
                    change.consume()
                    y = change.position.y
                }
                // Lift: clear the selection and let the wave fade out.
                touchY = -1f
                // Clearing this makes the next gesture report its first letter even if it is the
                // same one.
                lastIndex.value = null
                onEnd()
                scope.launch { wave.animateTo(0f, tween(380)) }
            }
        })

        // === Letters: each letter is pushed horizontally toward the content by a
        // gaussian wave profile around the finger and scaled up; the letter under
        // the finger is bold. ===
        letters.forEachIndexed { i, l ->
            val center = listTop + (i + 0.5f) * listPitchPx
            // d is the distance measured in units of 2.4 slots, and 99 makes exp(-d²) effectively
            // 0. With 30 px slots, a letter one slot away gives a bulge factor of about 0.84; two
            // slots away gives about 0.50.
            val d = if (touchY < 0f) 99f else (center - touchY) / (listPitchPx * 2.4f)
            val bulge = exp(-(d * d)) * wave.value     // gaussian: wave around the finger
            val inPill = wave.value > 0.05f && l == lastIndex.value
            // "Always visible": letters stay readable at rest and brighten with the wave.
            // Otherwise a letter is only visible where the wave is (alpha = bulge).
            val visible = s.alphabetAlwaysVisible || wave.value > 0.01f
            val ncol = if (s.alphabetAccent) c.accent else c.text
            // The colour runs from subtext at rest to the text or accent colour at full bulge.
            val col = lerp(c.subtext, ncol, bulge.coerceIn(0f, 1f))
            val weight = if (inPill) FontWeight.Bold else FontWeight.Normal
            Text(
                l,
                color = col,
                fontSize = s.alphabetSize.sp,
                fontWeight = weight,
                modifier = Modifier
                    .align(if (s.alphabetSide == Side.Right) Alignment.TopEnd else Alignment.TopStart)
                    .graphicsLayer {
                        // Letters are top-aligned: shift by about half a glyph (7dp)
                        // so the glyph is centered on its slot.
                        val cy = center - 7.dp.toPx()
                        translationY = cy
                        // Slide toward the content by the wave profile, plus a fixed
                        // 10dp shift away from the screen edge.
                        val anchorX = if (s.alphabetSide == Side.Right) -(density.density * 10) else 10 * density.density
                        translationX = sign * bulge * amp + anchorX
                        // Uniform scale; the intensity factor never drops below 0.4.
                        val grow = 1f + 1.3f * bulge * s.waveIntensity.coerceAtLeast(0.4f)
                        // Visible letters go from 0.55 alpha at rest to 1.0 at the peak; otherwise
                        // alpha equals the bulge, so letters far from the finger stay nearly
                        // transparent.
                        val aa = if (visible) (0.55f + 0.45f * bulge).coerceIn(0f, 1f) else bulge
                        scaleX = grow; scaleY = grow; alpha = aa
                    }
            )
        }
    }
}

/*
 * Shows a full-screen modal sheet between a tap on an app and its launch, driven by a pending
 * request from Mindful. For a normal request it counts down the configured pause seconds over a
 * breathing animation, and the Open button stays disabled until the count reaches zero. For a
 * request marked still, no countdown runs, and the sheet names the clock time the app is resting
 * until. Both buttons clear Mindful.pending, but only Open then calls proceed on the request. The
 * countdown, the entrance animation and the remembered state are all keyed on the request, so a
 * new request starts them fresh.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import com.minoto.launcher.data.LiquidConfig
import kotlinx.coroutines.delay
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@Composable
internal fun MindfulOverlay(pending: Mindful.Pending?, config: State<LiquidConfig>) {
    // With no pending request, nothing is composed, so the Popup exists only while a request is
    // set.
    val pend = pending ?: return
    val cfg by config
    Popup {
        val ui = LocalLiquidUi.current
        // A still request starts at 0, which enables Open at once. cfg.pauseSecs is read only when
        // this state is created, so a config change does not alter a running count; with pauseSecs
        // 5 the count goes 5, 4, 3, 2, 1, 0 over about five seconds.
        var remaining by remember(pend) { mutableIntStateOf(if (pend.still) 0 else cfg.pauseSecs) }

        // counts the pause down
        LaunchedEffect(pend) { while (remaining > 0) { delay(1000); remaining -= 1 } }

        // entrance animation on open: fades the dim in and scales the sheet up
        val entrance = remember(pend) { Animatable(0f) }
        // Drives entrance from 0 to 1 over 700 ms; the dim's alpha and the sheet's scale both read
        // this one value.
        LaunchedEffect(pend) { entrance.animateTo(1f, tween(700, easing = EaseOutCubic)) }

        // gentle continuous breathing
        val breathe = rememberInfiniteTransition("breathe")
        // Swings between 0.72 and 1 and back, 4 s each way, so one full breath takes 8 s; the same
        // value scales both discs and picks the breathing label.
        val breathPulse by breathe.animateFloat(
            initialValue = 0.72f, targetValue = 1f,
            animationSpec = infiniteRepeatable(tween(4000), RepeatMode.Reverse),
            label = "k"
        )

        // Full-screen dim; the empty click handler keeps taps from reaching what lies behind.
        Box(
            Modifier
                .fillMaxSize()
                .graphicsLayer { alpha = entrance.value.coerceIn(0f, 1f) }
                .background(Color.Black.copy(alpha = 0.55f))
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
            contentAlignment = Alignment.Center
        ) {
            // The liquid-glass sheet.
            Column(
                Modifier
                    .padding(32.dp)
                    .fillMaxWidth()
                    .graphicsLayer {
                        // Maps entrance 0..1 onto a scale of 0.9..1.0; at entrance 0.5 the sheet
                        // is drawn at 0.95.
                        scaleX = 0.9f + 0.1f * entrance.value
                        scaleY = 0.9f + 0.1f * entrance.value
                    }
                    .lqGlass(RoundedCornerShape(LiquidRadii.sheet), LiquidGlassSpecs.folder)
                    .padding(26.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The countdown layout is used only for requests that are not still.
                if (!pend.still) {
                    Box(Modifier.size(140.dp), contentAlignment = Alignment.Center) {
                        // two accent discs that swell and shrink with the breath
                        Box(
                            Modifier
                                .size(140.dp)
                                .graphicsLayer {
                                    // Both discs share one factor, so at the low point of 0.72 the
                                    // 140 dp disc shrinks to about 101 dp and the 90 dp disc to
                                    // about 65 dp.
                                    scaleX = breathPulse
                                    scaleY = breathPulse
                                }
                                .clip(CircleShape)
                                .background(LiquidColors.Accent.copy(alpha = 0.35f))
                        )
                        Box(
                            Modifier
                                .size(90.dp)
                                .graphicsLayer {
                                    scaleX = breathPulse
                                    scaleY = breathPulse
                                }
                                .clip(CircleShape)
                                .background(LiquidColors.Accent.copy(alpha = 0.55f))
                        )
                        // Shows the number only while the count is positive, and leaves the centre
                        // blank once it reaches zero.
                        Text(
                            if (remaining > 0) "$remaining" else "",
                            color = Color.White,
                            style = ui.type.sheetTitle
                        )
                    }

                    Spacer(Modifier.height(18.dp))
                    // 0.86 is the midpoint of 0.72 and 1, so "Breathe out" shows whenever the
                    // discs are in the larger half of their swing, whether they are growing or
                    // shrinking.
                    Text(
                        if (breathPulse > 0.86f) "Breathe out" else "Breathe in",
                        color = Color.White, style = ui.type.sheetTitle
                    )
                    Text(
                        "Do you still want to open ${pend.app.label}?",
                        color = Color.White.copy(alpha = 0.75f),
                        style = ui.type.rowSub,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(top = 6.dp)
                    )
                } else {
                    // Formats the epoch-millisecond stillUntil in the device's time zone as hour
                    // and minutes, with no leading zero on the hour (for example 9:05). It is
                    // recomputed only when stillUntil changes.
                    val untilText = remember(cfg.stillUntil) {
                        Instant.ofEpochMilli(cfg.stillUntil)
                            .atZone(ZoneId.systemDefault())
                            .format(DateTimeFormatter.ofPattern("H:mm"))
                    }
                    Text("Still water", color = Color.White, style = ui.type.sheetTitle)
                    Text(
                        "${pend.app.label} is resting until $untilText.",
                        color = Color.White.copy(alpha = 0.75f),
                        style = ui.type.rowSub,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(top = 6.dp)
                    )
                }

                Spacer(Modifier.height(22.dp))

                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // The primary action only clears the pending request, so the app is not
                    // launched.
                    LqButton("Not now", primary = true) {
                        Mindful.pending.value = null
                    }
                    // Stays disabled until the countdown reaches zero; for a still request that is
                    // true from the start.
                    LqButton(
                        if (pend.still) "Open anyway" else "Open",
                        primary = false,
                        enabled = remaining == 0
                    ) {
                        // The request is cleared before proceed runs, so the pending state is
                        // already empty when the launch goes ahead.
                        Mindful.pending.value = null
                        pend.proceed()
                    }
                }
            }
        }
    }
}

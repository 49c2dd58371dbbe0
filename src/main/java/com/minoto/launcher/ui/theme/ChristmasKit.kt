/*
 * Builds the Christmas decorations for the launcher: a festive theme swap, a sparkle modifier, a
 * full-screen overlay with snow and lights, a home-screen layer with frost and snow, and the
 * settings card that controls them. Every composable reads its switches from Xmas on each
 * composition through the local Context, so it follows whatever those calls return. The overlay
 * and home layer only add the moving snow and lights while system animations are on and the
 * lifecycle owner is resumed. SnowLayer and LightsLayer redraw on every frame, while FrostGlow is
 * static and so is not gated on animations.
 */
package com.minoto.launcher.ui.theme

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlin.math.PI
import kotlin.math.sin
import kotlin.random.Random

/**
 * Pieces of the Christmas theme that can be used on their own:
 *  - ResolvedTheme.xmas(forceFestive) : swaps in the festive light/dark schemes and brand colours when
 *                                       forceFestive is true, otherwise returns the theme unchanged.
 *  - Modifier.xmasSparkle()           : a short timed sparkle drawn over the content while the full theme
 *                                       and its animations are on.
 *  - xmasWrap(content)                : wraps a screen in XmasOverlay (snow and lights, each following its own settings).
 */

private const val FLAKES = 60

/**
 * Bulbs take these colours in turn by index, so with twenty bulbs each of the four colours is used
 * five times.
 */
private val BulbColors = listOf(Color(0xFFFF5A5F), Color(0xFF5FD38D), Color(0xFFFFD166), Color(0xFF7CC8FF))

/**
 * Passes the arguments to copy by position, so their order has to match the leading parameters of
 * ResolvedTheme; the dark scheme is built with this theme's black.
 */
fun ResolvedTheme.xmas(forceFestive: Boolean): ResolvedTheme =
    if (!forceFestive) this
    else copy(
        Xmas.scheme(false),
        Xmas.scheme(true, black),
        Brand(Color(0xFF7F1D1D), Color(0xFFD32F2F), Color(0xFF7DD494), Color(0xFFFFE08A))
    )

/**
 * Uses composed so the modifier can read LocalContext and remember its own transition for each
 * element it is applied to; when any check fails it adds nothing.
 */
fun Modifier.xmasSparkle(): Modifier = composed {
    val ctx = LocalContext.current
    if (Xmas.active(ctx) && Xmas.animOn(ctx) && Xmas.systemAnimationsOn(ctx)) {
        // s runs from 0 to 1 over 3600 ms and then jumps back to 0.
        val s by rememberInfiniteTransition(label = "xmas-sparkle").animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(tween(3600, easing = LinearEasing), RepeatMode.Restart),
            label = "s"
        )
        drawWithContent {
            drawContent()
            // A four-point star flashes near the top-right corner during the first 30% of each cycle.
            if (s < 0.3f) {
                // o rises from 0 to 1 and back to 0 across the flash window; for example s = 0.15
                // gives sin(π/2) = 1, so the star is full size at 540 ms and gone by 1080 ms.
                val o = sin(s / 0.3f * PI.toFloat())
                // The star centre sits 86% across and 20% down the content bounds.
                val c = Offset(size.width * 0.86f, size.height * 0.2f)
                // At o = 1 the arm length is 5.5 dp in pixels, so the star grows and shrinks with
                // its opacity.
                val r = density * 5.5f * o
                val p = Path()
                p.moveTo(c.x, c.y - r)
                // Each curve uses the centre as its control point, so the four edges bow inward
                // and give a pinched star instead of a diamond.
                p.quadraticBezierTo(c.x, c.y, c.x + r, c.y)
                p.quadraticBezierTo(c.x, c.y, c.x, c.y + r)
                p.quadraticBezierTo(c.x, c.y, c.x - r, c.y)
                p.quadraticBezierTo(c.x, c.y, c.x, c.y - r)
                p.close()
                // Peak alpha is 0.95, reached at the same moment as the largest size.
                drawPath(p, Color.White.copy(alpha = o * 0.95f))
            }
        }
    } else this
}

@Composable
fun xmasWrap(content: @Composable () -> Unit, reduceMotion: Boolean = false): @Composable () -> Unit =
    remember(content, reduceMotion) {
        // remember keyed on content and reduceMotion hands back the same lambda until either one
        // changes, which avoids giving callers a new composable on every recomposition.
        @Composable { XmasOverlay(reduceMotion, content) }
    }

@Composable
fun XmasOverlay(reduceMotion: Boolean = false, content: @Composable () -> Unit) {
    val ctx = LocalContext.current
    val active = Xmas.rememberActive()
    // Runs requestSync once on first composition and again whenever the active flag, either icon
    // switch or the mode changes.
    LaunchedEffect(active, Xmas.iconOn(ctx), Xmas.iconAOn(ctx), Xmas.mode(ctx)) {
        Xmas.requestSync(ctx)
    }
    Box(Modifier.fillMaxSize()) {
        // Content is drawn first, so the snow and lights are painted over it.
        content()
        // Lights appear either through the full theme with its animations on, or through the
        // separate lights switch alone.
        val showLights = (active && Xmas.animOn(ctx)) || Xmas.lightsOn(ctx)
        val masterAnim = Xmas.masterAnim(ctx)
        // Thanks to short-circuiting, rememberResumed only joins the composition once the earlier
        // checks pass.
        if ((showLights || masterAnim) && !reduceMotion && Xmas.systemAnimationsOn(ctx) && rememberResumed()) {
            // Snow here follows masterAnim; the standalone snow switch is applied in XmasHomeLayer
            // instead.
            if (masterAnim) SnowLayer(Modifier.fillMaxSize())
            if (showLights) {
                // The strip is 26 dp tall and starts just below the status bar insets.
                LightsLayer(Modifier.windowInsetsPadding(WindowInsets.statusBars).fillMaxWidth().height(26.dp))
            }
        }
    }
}

@Composable
fun XmasHomeLayer(modifier: Modifier = Modifier) {
    val ctx = LocalContext.current
    Box(modifier) {
        // Frost is drawn before snow, so the snow falls over the glow.
        if (Xmas.frostOn(ctx)) FrostGlow(Modifier.fillMaxSize())
        if (Xmas.snowOn(ctx) && Xmas.systemAnimationsOn(ctx) && rememberResumed()) SnowLayer(Modifier.fillMaxSize())
    }
}

@Composable
fun XmasSettingsSection(modifier: Modifier = Modifier) {
    val ctx = LocalContext.current
    val mode = Xmas.mode(ctx)
    val on = Xmas.active(ctx)
    val sysAnim = Xmas.systemAnimationsOn(ctx)
    Card(
        modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer)
    ) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(
                "Christmas",
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            Text(
                if (on) "The full Christmas theme is on." else "Turn on everything at once, or pick just the bits you like below.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 13.sp
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Shows one chip per Mode value, and a chip is selected when it equals the stored
                // mode.
                for (m in Xmas.Mode.values()) {
                    FilterChip(
                        selected = mode == m,
                        onClick = { Xmas.setMode(ctx, m) },
                        label = { Text(m.label, fontSize = 13.sp) }
                    )
                }
            }
            XmasSwitchRow("Festive app icon", "With the full theme: Santa hat on the launcher icon. Turn off to go back.", Xmas.iconOn(ctx)) { Xmas.setIcon(ctx, it) }
            XmasSwitchRow("Snow and lights", "With the full theme: falling snow and twinkling lights.", Xmas.animOn(ctx)) { Xmas.setAnim(ctx, it) }
            Text(
                "Just the bits you want",
                Modifier.padding(top = 6.dp),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
            Text(
                if (sysAnim) "These work on their own, even with the theme above off." else "These work on their own. Snow and lights stay still because system animations are off.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp
            )
            XmasSwitchRow("Snow on your wallpaper", "Gentle snow falls behind your icons and widgets.", Xmas.snowOn(ctx)) { Xmas.setSnow(ctx, it) }
            // The amount and speed sliders only appear while wallpaper snow is on.
            if (Xmas.snowOn(ctx)) {
                // Amount covers 0 to 1, which SnowLayer turns into 20 to 60 flakes.
                XmasSlider("Amount", Xmas.snowDensity(ctx), 0f..1f) { Xmas.setSnowDensity(ctx, it) }
                // Speed multiplies each flake's own fall rate, from 0.4× up to 2.5×.
                XmasSlider("Speed", Xmas.snowSpeed(ctx), 0.4f..2.5f) { Xmas.setSnowSpeed(ctx, it) }
            }
            XmasSwitchRow("Twinkling lights", "A string of coloured lights along the top.", Xmas.lightsOn(ctx)) { Xmas.setLights(ctx, it) }
            XmasSwitchRow("Festive colours", "Red and green colours across the app.", Xmas.colorsOn(ctx)) { Xmas.setColors(ctx, it) }
            XmasSwitchRow("Santa-hat icon", "Swaps the launcher icon. It changes when you leave the app.", Xmas.iconAOn(ctx)) { Xmas.setIconA(ctx, it) }
            XmasSwitchRow("Frosty glow", "A soft icy glow rising behind the dock.", Xmas.frostOn(ctx)) { Xmas.setFrost(ctx, it) }
        }
    }
}

@Composable
private fun XmasSlider(label: String, value: Float, range: ClosedFloatingPointRange<Float>, onChange: (Float) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The fixed 56 dp label width plus the 12 dp gap makes the sliders in both rows start at
        // the same x.
        Text(
            label,
            Modifier.padding(end = 12.dp).width(56.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 13.sp
        )
        Slider(value = value, onValueChange = onChange, modifier = Modifier.weight(1f), valueRange = range)
    }
}

@Composable
private fun XmasSwitchRow(title: String, subtitle: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted text column takes all width the switch does not use, which keeps the switch
        // against the right edge.
        Column(Modifier.weight(1f).padding(end = 12.dp)) {
            Text(title, color = MaterialTheme.colorScheme.onSurface, fontSize = 14.sp)
            Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
        }
        Switch(checked = checked, onCheckedChange = onChange)
    }
}

/** Soft icy gradient rising 190dp from the bottom edge. */
@Composable
private fun FrostGlow(modifier: Modifier) {
    // A background luminance above 0.5 counts as a light theme and selects the darker tint and
    // stronger alpha.
    val light = MaterialTheme.colorScheme.background.luminance() > 0.5f
    val tint = Color(if (light) 0xFF9CC4E8 else 0xFFDCEBFF)
    Canvas(modifier) {
        // The band is 190 dp converted to pixels and is anchored to the bottom edge.
        val h = density * 190f
        drawRect(
            brush = Brush.verticalGradient(
                listOf(Color.Transparent, tint.copy(alpha = if (light) 0.3f else 0.22f)),
                startY = size.height - h,
                endY = size.height
            ),
            topLeft = Offset(0f, size.height - h),
            size = Size(size.width, h)
        )
    }
}

/** A sagging wire across four spans with twenty twinkling bulbs hung along it. */
@Composable
private fun LightsLayer(modifier: Modifier) {
    // phase loops from 0 to 1 every 2600 ms and drives the twinkle of every bulb.
    val phase by rememberInfiniteTransition(label = "xmas-lights").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(2600, easing = LinearEasing), RepeatMode.Restart),
        label = "p"
    )
    val wire = MaterialTheme.colorScheme.outline.copy(alpha = 0.55f)
    Canvas(modifier.graphicsLayer()) {
        val d = density
        // The width is cut into four equal spans; sag and top are dp values in pixels.
        val seg = size.width / 4
        val sag = d * 9f
        val top = d * 3f
        val wirePath = Path()
        for (i in 0 until 4) {
            val x0 = i * seg
            if (i == 0) wirePath.moveTo(x0, top)
            // Each span is a quadratic from (x0, top) to (x0 + seg, top) whose control point lies
            // 2·sag below, so the wire's lowest point in the middle is top + sag.
            wirePath.quadraticBezierTo(seg / 2f + x0, 2f * sag + top, x0 + seg, top)
        }
        drawPath(wirePath, wire, style = Stroke(width = d * 1f))
        for (i in 0 until 20) {
            // t runs from 0.1 to 3.9 in steps of 0.2, so every span holds five bulbs; k is the
            // span index and u the fraction across it.
            val t = (i + 0.5f) / 5
            var k = t.toInt()
            if (k > 3) k = 3
            val u = t - k
            // Bulb x moves linearly with u, for example i = 7 gives t = 1.5, k = 1, u = 0.5, so x
            // = 1.5·seg.
            val bulbX = u * seg + k * seg
            // Bulb y follows top + 4·sag·u·(1−u), so at u = 0.5 it is top + sag, and near the
            // span ends it comes close to top.
            val bulbY = (1 - u) * (sag * 4f * u) * 1f + top
            // Adding i·1.7 to the phase puts each bulb at a different point in its cycle, so the
            // bulbs do not pulse together; twinkle stays within 0 to 1.
            val twinkle = sin(i * 1.7f + phase * 2f * PI.toFloat()) * 0.5f + 0.5f
            val c = BulbColors[i % BulbColors.size]
            // Alpha is always at least 0.45, so a bulb dims but never vanishes.
            val a = twinkle * 0.55f + 0.45f
            val r = d * 2.4f
            // The bulb is shifted down by its radius so that it hangs under the point it is
            // attached to.
            val cy = bulbY + r
            // A faint halo 2.4 times the bulb radius is drawn first, with the solid bulb on top.
            drawCircle(c, radius = r * 2.4f, center = Offset(bulbX, cy), alpha = a * 0.16f)
            drawCircle(c, radius = r, center = Offset(bulbX, cy), alpha = a)
        }
    }
}

@Composable
private fun SnowLayer(modifier: Modifier) {
    val light = MaterialTheme.colorScheme.background.luminance() > 0.5f
    val ctx = LocalContext.current
    // The count is density·40 + 20, clamped to 20 to 60; a density of 0.5 gives 40 flakes.
    val count = (Xmas.snowDensity(ctx) * 40f + 20).toInt().coerceIn(20, FLAKES)
    // rememberUpdatedState lets the running frame loop pick up a new speed setting without being
    // restarted.
    val spd = rememberUpdatedState(Xmas.snowSpeed(ctx))
    // Positions are fractions of the canvas, 0 to 1, and are filled once; all sixty flakes are
    // moved every frame, but only the first count are drawn.
    val x = remember { FloatArray(FLAKES) { Random.nextFloat() } }
    val y = remember { FloatArray(FLAKES) { Random.nextFloat() } }
    // Radii fall between 0.8 and 2.6 dp.
    val flakeSize = remember { FloatArray(FLAKES) { Random.nextFloat() * 1.8f + 0.8f } }
    // Base fall rates are 0.025 to 0.075 screen heights per second; at 0.05 and speed 1, a flake
    // takes about 21.6 s to cross the 1.08 span.
    val speed = remember { FloatArray(FLAKES) { Random.nextFloat() * 0.05f + 0.025f } }
    val phase = remember { FloatArray(FLAKES) { Random.nextFloat() * 6.28f } }
    // The arrays are plain FloatArrays, not state, so this tick is the only thing that tells the
    // canvas to redraw.
    val tick = remember { mutableLongStateOf(0L) }
    LaunchedEffect(Unit) {
        var last = 0L
        while (true) {
            withFrameNanos { now ->
                if (last == 0L) last = now
                // Capping dt at 0.1 s keeps flakes from leaping forward after a long gap between
                // frames.
                val dt = ((now - last) / 1e9f).coerceAtMost(0.1f)
                last = now
                for (i in 0 until FLAKES) {
                    y[i] += speed[i] * dt * spd.value
                    // The sway angle advances 0.8 rad per second for every flake.
                    phase[i] += 0.8f * dt
                    // Flakes that fall past the bottom restart just above the top at a new x.
                    if (y[i] > 1.04f) {
                        // The 0.04 margin above and below means flakes leave and enter fully off
                        // screen.
                        y[i] = -0.04f
                        x[i] = Random.nextFloat()
                    }
                }
                tick.longValue = now
            }
        }
    }
    val color = if (light) Color(0xFFA9C2DA) else Color.White
    Canvas(modifier.graphicsLayer()) {
        // Reading the tick makes the canvas redraw every frame.
        tick.longValue
        val d = density
        val w = size.width
        val h = size.height
        for (i in 0 until count) {
            // Sway moves a flake at most 1.2% of the width to either side of its x.
            val px = (sin(phase[i]) * 0.012f + x[i]) * w
            val py = y[i] * h
            val s = flakeSize[i]
            // Alpha grows with size, from about 0.49 at s = 0.8 to 0.8 at s = 2.6, and light
            // themes cut it by a further 10%.
            var alpha = s / 2.6f * 0.45f + 0.35f
            if (light) alpha *= 0.9f
            drawCircle(color, radius = s * d, center = Offset(px, py), alpha = alpha)
        }
    }
}

/** True while the lifecycle owner is at least resumed, so the effects pause in the background. */
@Composable
private fun rememberResumed(): Boolean {
    val owner = LocalLifecycleOwner.current
    // Starts from the lifecycle's current state so the first frame is already correct before any
    // event comes in.
    var resumed by remember { mutableStateOf(owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) }
    // Keyed on owner, so a new owner gets its own observer and the old one is removed.
    DisposableEffect(owner) {
        // Any lifecycle event recomputes the flag, so it turns false on pause and true again on
        // resume.
        val o = LifecycleEventObserver { _, _ ->
            resumed = owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        }
        owner.lifecycle.addObserver(o)
        onDispose { owner.lifecycle.removeObserver(o) }
    }
    return resumed
}

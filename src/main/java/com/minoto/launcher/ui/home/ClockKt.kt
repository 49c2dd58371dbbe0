/*
 * Renders the home-screen header: a clock in one of many styles, an optional formatted date and an
 * optional glance row, all driven by LauncherSettings and HomeColors. Header reads both from
 * composition locals, gets the current time and passes it to ClockFace, which uses clockText to
 * split it into hour, separator, minute, seconds and AM/PM pieces. Each digital style builds a
 * base TextStyle from a size and weight multiplied by the clock size setting. Digits then draws
 * each piece, optionally animating every character on its own. The analog style draws on a Canvas
 * from the live local time, and the words style turns the hour and minute into phrases through
 * timeWords.
 */
package com.minoto.launcher.ui.home

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.ClockColor
import com.minoto.launcher.data.ClockStyle
import com.minoto.launcher.data.HAlign
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.Side
import com.minoto.launcher.ui.common.glass
import com.minoto.launcher.ui.theme.Fonts
import com.minoto.launcher.ui.theme.HomeColors
import com.minoto.launcher.ui.theme.LocalHome
import com.minoto.launcher.ui.theme.LocalSettings
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.delay

/**
 * Picks one layout per ClockStyle. Every digital layout shares the same font, color or gradient,
 * shadow and opacity, and differs only in base size, weight, tracking and arrangement. Hidden
 * draws nothing, but Header already skips calling this for Hidden.
 */
@Composable
fun ClockFace(now: LocalDateTime, s: LauncherSettings, h: HomeColors, use24h: Boolean) {
    val text = clockText(now, s, use24h)
    val scale = s.clockSize
    // For the Gradient mode, color is the accent and brush is non-null, and paint() then uses the
    // brush instead of the color.
    val (color, brush) = colorFor(s.clockColor, s.clockCustomColor, h)
    val family = Fonts.family(s.clockFont)
    // The first matching case wins. The Neon glow replaces any other shadow, the clock's own
    // shadow comes next, and the general text shadow applies only when the home colors use light
    // text.
    val shadow = when {
        s.clockStyle == ClockStyle.Neon -> Shadow(h.accent.copy(alpha = 0.9f), blurRadius = 36f)
        s.clockShadow -> Shadow(Color.Black.copy(alpha = 0.5f), Offset(0f, 4f), 18f)
        s.textShadow && h.lightText -> Shadow(Color.Black.copy(alpha = 0.35f), Offset(0f, 2f), 8f)
        else -> null
    }

    // A weight set in the settings overrides the style's own weight.
    fun w(weight: Int) = FontWeight(if (s.clockWeight > 0) s.clockWeight else weight)

    // Base sizes are multiplied by clockSize. For example, size 88 at scale 1.2 gives 105.6sp,
    // with a line height of 107.7sp (1.02 times the font size). Letter spacing is the user spacing
    // plus the style's tracking, which is -2sp unless a caller passes another value.
    fun style(size: Float, weight: Int, tracking: Float = -2f): TextStyle {
        val px = size * scale
        return TextStyle(
            fontSize = px.sp,
            fontWeight = w(weight),
            fontStyle = if (s.clockItalic) FontStyle.Italic else FontStyle.Normal,
            fontFamily = family,
            letterSpacing = (s.clockSpacing + tracking).sp,
            shadow = shadow,
            lineHeight = (px * 1.02f).sp,
        ).paint(color, brush)
    }

    // The AM/PM label uses the subtext color and is scaled by clockAmPmScale. Its line height is
    // set from the 18sp base before scaled() multiplies the size and line height.
    val ampmStyle = scaled(
        style(18f, 400, 0f).copy(color = h.subtext, lineHeight = (18 * scale).sp),
        s.clockAmPmScale,
    )
    // Opacity is applied once to the whole layout, so every piece, including the Pill and Glass
    // backgrounds, fades together.
    val mod = Modifier.alpha(s.clockOpacity)
    val animate = s.clockAnimated

    when (s.clockStyle) {
        // These four styles share the same row layout and differ only in digit size and weight.
        // The AM/PM label sits at the bottom, lifted by 12dp times the scale so that it lines up
        // near the digits' baseline.
        ClockStyle.Thin, ClockStyle.Bold, ClockStyle.Neon, ClockStyle.Large -> Row(mod, verticalAlignment = Alignment.Bottom) {
            val digitStyle = when (s.clockStyle) {
                ClockStyle.Thin -> style(88f, 100)
                ClockStyle.Bold -> style(76f, 900)
                // Neon draws near-white digits so that the accent-colored glow shadow carries the
                // color.
                ClockStyle.Neon -> style(76f, 300).copy(color = Color.White.copy(alpha = 0.95f))
                else -> style(72f, 300)
            }
            TimeParts(text, digitStyle, s, animate)
            if (text.ampm.isNotEmpty()) {
                Text(text.ampm, Modifier.padding(start = 6.dp, bottom = (12 * scale).dp), style = ampmStyle)
            }
        }
        // Hours are heavy and use the hour scale. The separator and minutes are light,
        // accent-colored and use the minute scale.
        ClockStyle.Split -> Row(mod, verticalAlignment = Alignment.Bottom) {
            Digits(text.hours, scaled(style(80f, 800), s.clockHourScale), animate)
            Digits(text.sep, scaled(style(80f, 200).copy(color = h.accent), s.clockMinScale), animate)
            MinParts(text, style(80f, 200).copy(color = h.accent), s, animate)
            if (text.ampm.isNotEmpty()) {
                Text(text.ampm, Modifier.padding(start = 6.dp, bottom = (12 * scale).dp), style = ampmStyle)
            }
        }
        // Hours sit on one line and minutes under them, aligned like the rest of the header
        // through clockHAlign.
        ClockStyle.Stacked -> Column(mod, horizontalAlignment = clockHAlign(s)) {
            // This fixed line height is tighter than the 84 × 1.02 that style() would give, which
            // pulls the two lines closer together.
            val lineHeight = 80 * scale
            Digits(text.hours, scaled(style(84f, 700).copy(lineHeight = lineHeight.sp), s.clockHourScale), animate)
            MinParts(text, style(84f, 700).copy(color = h.accent, lineHeight = lineHeight.sp), s, animate)
            if (text.ampm.isNotEmpty()) Text(text.ampm, style = ampmStyle)
        }
        // A large hour with a narrow negative tracking is followed by a small column that holds
        // the minutes and AM/PM, pushed down by 22dp times the scale.
        ClockStyle.Hour -> Row(mod) {
            Digits(text.hours, scaled(style(120f, 200, -6f), s.clockHourScale), animate)
            Column(Modifier.padding(start = 6.dp, top = (22 * scale).dp)) {
                MinParts(text, style(36f, 600, 0f).copy(color = h.accent), s, animate)
                if (text.ampm.isNotEmpty()) Text(text.ampm, style = ampmStyle)
            }
        }
        ClockStyle.Outline -> Row(mod, verticalAlignment = Alignment.Bottom) {
            // The Stroke draw style outlines the glyphs with a stroke 3px times the scale wide.
            // The shadow is removed so that it does not fill the hollow digits.
            TimeParts(text, style(88f, 700).copy(shadow = null, drawStyle = Stroke(width = 3f * scale)), s, animate)
            if (text.ampm.isNotEmpty()) {
                Text(text.ampm, Modifier.padding(start = 6.dp, bottom = (12 * scale).dp), style = ampmStyle)
            }
        }
        // The clip comes before the background, so the tinted fill is round. The padding comes
        // after the border, so the digits sit inside the ring.
        ClockStyle.Pill -> Row(
            mod.clip(CircleShape)
                .background(h.accent.copy(alpha = 0.22f))
                .border(1.5.dp, h.accent.copy(alpha = 0.6f), CircleShape)
                .padding(horizontal = (22 * scale).dp, vertical = (6 * scale).dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TimeParts(text, style(44f, 500, 0f).copy(shadow = null), s, animate)
            if (text.ampm.isNotEmpty()) {
                Text(
                    text.ampm,
                    Modifier.padding(start = 6.dp),
                    style = ampmStyle.copy(fontSize = (s.clockAmPmScale * (14 * scale)).sp),
                )
            }
        }
        // The tint is dark at 30% alpha when the text is light, and light otherwise, so the digits
        // keep contrast against the panel.
        ClockStyle.Glass -> Row(
            mod.glass(
                RoundedCornerShape((34 * scale).dp),
                Color(if (h.lightText) 0xFF0B1620 else 0xFFF6F8FA).copy(alpha = 0.3f),
                true,
                h.text,
                false,
                null,
                false,
            ).padding(horizontal = (28 * scale).dp, vertical = (10 * scale).dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TimeParts(text, style(60f, 300, -1f).copy(shadow = null), s, animate)
            if (text.ampm.isNotEmpty()) {
                Text(
                    text.ampm,
                    Modifier.padding(start = 8.dp, bottom = (6 * scale).dp).align(Alignment.Bottom),
                    style = ampmStyle,
                )
            }
        }
        // The analog face is a square 150dp times the scale. The clock color is passed in as the
        // hand color.
        ClockStyle.Analog -> AnalogClock(mod.size((150 * scale).dp), s, h, color)
        ClockStyle.Words -> Column(mod, horizontalAlignment = clockHAlign(s)) {
            Text("it's", style = style(22f, 400, 0f).copy(color = h.subtext))
            // Words are shown for the live hour and minute, rounded to five minutes by timeWords.
            val words = timeWords(now.hour, now.minute)
            // The hour word is highlighted: first for "o'clock", last otherwise.
            val hourIndex = if (words.last() == "o'clock") 0 else words.lastIndex
            // Each word is its own line. The hour word is bold, in the accent color and sized by
            // the hour scale, while the other words use weight 300 and the minute scale.
            words.forEachIndexed { i, word ->
                var wordStyle = style(40f, if (i == hourIndex) 700 else 300, -1f)
                if (i == hourIndex) wordStyle = wordStyle.copy(color = h.accent)
                Text(
                    word,
                    textAlign = when (s.clockAlign) {
                        HAlign.Center -> TextAlign.Center
                        HAlign.End -> TextAlign.End
                        else -> TextAlign.Start
                    },
                    style = scaled(wordStyle, if (i == hourIndex) s.clockHourScale else s.clockMinScale),
                )
            }
        }
        // The smallest row style. The AM/PM is prefixed with a space and uses a fixed 16sp base
        // instead of the shared AM/PM size.
        ClockStyle.Compact -> Row(mod, verticalAlignment = Alignment.Bottom) {
            TimeParts(text, style(34f, 500, 0f), s, animate)
            if (text.ampm.isNotEmpty()) {
                Text(
                    " " + text.ampm,
                    Modifier.padding(bottom = 3.dp),
                    style = ampmStyle.copy(fontSize = (s.clockAmPmScale * (16 * scale)).sp),
                )
            }
        }
        ClockStyle.Hidden -> Unit
    }
}

/**
 * Lays the hour, separator, minutes and seconds side by side on a shared bottom line, so that
 * differently scaled pieces line up at the bottom. The hour and separator are left out when
 * showHours is false.
 */
@Composable
private fun TimeParts(text: ClockText, style: TextStyle, s: LauncherSettings, animate: Boolean, showHours: Boolean = true) {
    Row(verticalAlignment = Alignment.Bottom) {
        if (showHours) {
            Digits(text.hours, scaled(style, s.clockHourScale), animate)
            Digits(text.sep, scaled(style, s.clockMinScale), animate)
        }
        Digits(text.mins, scaled(style, s.clockMinScale), animate)
        // Seconds carry their own leading separator and use the seconds scale, so they can be
        // drawn smaller than the minutes.
        if (text.secs.isNotEmpty()) Digits(text.sep + text.secs, scaled(style, s.clockSecScale), animate)
    }
}

/**
 * The minutes-and-seconds half of TimeParts, for layouts that place the hour elsewhere.
 */
@Composable
private fun MinParts(text: ClockText, style: TextStyle, s: LauncherSettings, animate: Boolean) {
    Row(verticalAlignment = Alignment.Bottom) {
        Digits(text.mins, scaled(style, s.clockMinScale), animate)
        if (text.secs.isNotEmpty()) Digits(text.sep + text.secs, scaled(style, s.clockSecScale), animate)
    }
}

/**
 * Multiplies the font size and line height by factor. For example, 80sp × 1.25 gives 100sp. A
 * factor of exactly 1 returns the style untouched, and an unspecified line height is left
 * unspecified.
 */
private fun scaled(style: TextStyle, factor: Float): TextStyle {
    if (factor == 1f) return style
    val lineHeight = style.lineHeight
    return style.copy(
        fontSize = style.fontSize * factor,
        lineHeight = if (lineHeight.isUnspecified) lineHeight else lineHeight * factor,
    )
}

/**
 * Without animation, the whole string is a single Text. With animation, each character position
 * gets its own AnimatedContent keyed by that character. Only positions whose character changed
 * will transition: the new digit springs down from above while the old one slides down and fades
 * out.
 */
@Composable
fun Digits(text: String, style: TextStyle, animate: Boolean) {
    if (!animate) { Text(text, style = style); return }
    Row {
        text.forEachIndexed { i, c ->
            AnimatedContent(
                targetState = c,
                transitionSpec = {
                    (slideInVertically(spring(dampingRatio = 0.8f, stiffness = 400f)) { -it } + fadeIn(tween(200))) togetherWith
                        (slideOutVertically(tween(240)) { it } + fadeOut(tween(180)))
                },
                label = "d$i",
            ) { ch ->
                Text(ch.toString(), style = style)
            }
        }
    }
}

/**
 * Formats each piece with DateTimeFormatter patterns. For example, 9:05:07 in 12-hour mode with no
 * leading zero, seconds on and ":" as the separator gives hours "9", minutes "05", seconds "07",
 * minutes-with-seconds "05:07" and the full text "9:05:07".
 */
internal fun clockText(t: LocalDateTime, s: LauncherSettings, use24h: Boolean): ClockText {
    val lz = s.clockLeadingZero
    // H and HH are 0–23, and h and hh are 1–12. The doubled letters add the leading zero.
    val hPat = if (use24h) (if (lz) "HH" else "H") else (if (lz) "hh" else "h")
    val hours = t.format(DateTimeFormatter.ofPattern(hPat))
    val mins = t.format(DateTimeFormatter.ofPattern("mm"))
    val secs = if (s.showSeconds) t.format(DateTimeFormatter.ofPattern("ss")) else ""
    val minsPart = mins + (if (s.showSeconds) s.clockSeparator + secs else "")
    // AM/PM is only produced in 12-hour mode with the setting on, and it otherwise stays empty, so
    // callers test isNotEmpty before drawing it.
    val ampm = if (!use24h && s.clockShowAmPm) t.format(DateTimeFormatter.ofPattern("a")) else ""
    return ClockText("$hours${s.clockSeparator}$minsPart", hours, minsPart, ampm, mins, secs, s.clockSeparator)
}

/**
 * Returns a solid color and an optional brush. Only the Gradient mode returns a brush, which is a
 * linear gradient from the text color to the accent.
 */
fun colorFor(mode: ClockColor, custom: Int, h: HomeColors): Pair<Color, Brush?> = when (mode) {
    ClockColor.Text -> h.text to null
    ClockColor.Accent -> h.accent to null
    ClockColor.Custom -> Color(custom) to null
    ClockColor.Gradient -> h.accent to Brush.linearGradient(listOf(h.text, h.accent))
}

/**
 * A brush takes the place of the solid color when one is given.
 */
fun TextStyle.paint(color: Color, brush: Brush?): TextStyle =
    if (brush != null) copy(brush = brush) else copy(color = color)

/** "half past nine", "quarter to two", "ten past seven", "o'clock". */
fun timeWords(h: Int, m: Int): List<String> {
    val words = listOf("twelve", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten", "eleven")
    // Rounds to the nearest five minutes, with halves rounding up. For example, m=7 gives 5, m=8
    // gives 10, and m=58 gives 60.
    val rounded = ((m + 2) / 5) * 5
    // From 35 minutes on, the words refer to the next hour.
    val hour = words[(if (rounded >= 35) h + 1 else h) % 12]
    return when (rounded) {
        0, 60 -> listOf(hour, "o'clock")
        5 -> listOf("five", "past", hour)
        10 -> listOf("ten", "past", hour)
        15 -> listOf("quarter", "past", hour)
        20 -> listOf("twenty", "past", hour)
        25 -> listOf("twenty-five", "past", hour)
        30 -> listOf("half", "past", hour)
        35 -> listOf("twenty-five", "to", hour)
        40 -> listOf("twenty", "to", hour)
        45 -> listOf("quarter", "to", hour)
        50 -> listOf("ten", "to", hour)
        else -> listOf("five", "to", hour)
    }
}

@Composable
private fun AnalogClock(modifier: Modifier, settings: LauncherSettings, colors: HomeColors, handColor: Color) {
    // This state only exists to trigger redraws. The canvas reads the actual time itself.
    var frame by remember { mutableLongStateOf(0L) }
    // The effect restarts whenever the seconds setting changes. With seconds on, it ticks every
    // frame so the second hand sweeps smoothly. With seconds off, it ticks once a second.
    LaunchedEffect(settings.analogSeconds) {
        while (true) {
            if (settings.analogSeconds) {
                withFrameMillis { frame = it }
            } else {
                frame = System.currentTimeMillis()
                delay(1_000L)
            }
        }
    }
    val measurer = rememberTextMeasurer()
    val family = Fonts.family(settings.clockFont)
    Canvas(modifier) {
        // Reading the frame state makes the canvas redraw on every tick.
        if (frame < 0L) return@Canvas
        val t = LocalTime.now()
        // Fractional seconds feed the minute and hour values, so all hands move continuously. For
        // example, 3:30:00 gives min=30 and hr=3.5.
        val sec = t.nano / 1E9f + t.second
        val min = sec / 60f + t.minute
        val hr = t.hour % 12 + min / 60f
        val radius = size.minDimension / 2
        if (settings.analogFace) drawCircle(colors.text.copy(alpha = 0.1f), radius, center)
        if (settings.analogTicks) {
            // Sixty positions, 6° apart. Subtracting 90° puts i=0 at the top, because screen y
            // grows downward.
            for (i in 0 until 60) {
                val major = i % 5 == 0
                // Minute ticks are only drawn on large faces.
                if (major || radius >= 60f) {
                    val a = Math.toRadians(i * 6.0 - 90).toFloat()
                    val outer = 0.93f * radius
                    val inner = (if (major) 0.8f else 0.87f) * radius
                    val col = if (major) colors.text else colors.subtext.copy(alpha = 0.5f)
                    drawLine(
                        col,
                        Offset(cos(a) * inner + center.x, inner * sin(a) + center.y),
                        Offset(cos(a) * outer + center.x, outer * sin(a) + center.y),
                        strokeWidth = (if (major) 0.035f else 0.012f) * radius,
                        cap = StrokeCap.Round,
                    )
                }
            }
        }
        if (settings.analogNumbers) {
            for (n in listOf(12, 3, 6, 9)) {
                val a = Math.toRadians(n * 30.0 - 90).toFloat()
                val dist = 0.66f * radius
                // Only 12, 3, 6 and 9 are drawn, on a circle at 66% of the radius, with each label
                // centered on its point by subtracting half its measured size.
                val layout = measurer.measure(
                    n.toString(),
                    TextStyle(
                        color = colors.text,
                        fontSize = (0.16f * radius / density).sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = family,
                    ),
                )
                drawText(
                    layout,
                    topLeft = Offset(
                        cos(a) * dist + center.x - layout.size.width / 2f,
                        dist * sin(a) + center.y - layout.size.height / 2f,
                    ),
                )
            }
        }
        // DrawScope.rotate turns around the canvas center, and each hand is drawn pointing up
        // before rotation. The hour hand turns 30° per hour, so 3.5 hours gives 105°.
        rotate(hr * 30f) {
            drawLine(
                handColor,
                center,
                Offset(center.x, center.y - radius * 0.5f * settings.clockHourScale.coerceIn(0.4f, 1.6f)),
                strokeWidth = radius * 0.07f,
                cap = StrokeCap.Round,
            )
        }
        // 6° per minute. The clamped scale keeps the hand between 0.296 and 0.962 of the radius.
        rotate(min * 6f) {
            drawLine(
                handColor,
                center,
                Offset(center.x, center.y - 0.74f * radius * settings.clockMinScale.coerceIn(0.4f, 1.3f)),
                strokeWidth = radius * 0.045f,
                cap = StrokeCap.Round,
            )
        }
        if (settings.analogSeconds) {
            rotate(6f * sec) {
                // The second hand starts 14% of the radius beyond the center as a tail. Its tip
                // reaches at most 0.966 of the radius.
                drawLine(
                    colors.accent,
                    Offset(center.x, 0.14f * radius + center.y),
                    Offset(center.x, center.y - 0.84f * radius * settings.clockSecScale.coerceIn(0.4f, 1.15f)),
                    strokeWidth = radius * 0.016f,
                    cap = StrokeCap.Round,
                )
            }
        }
        // The hub is drawn last so that it covers where the hands meet.
        drawCircle(colors.accent, 0.05f * radius, center)
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Header(
    onClockTap: () -> Unit,
    onDateTap: () -> Unit,
    onEdit: () -> Unit,
    modifier: Modifier = Modifier,
    full: Boolean = true,
) {
    val s = LocalSettings.current
    val h = LocalHome.current
    // Passes true when seconds are visible or the face is analog, so a finer time source is
    // requested only when the display needs it.
    val now by rememberNow(s.showSeconds || s.clockStyle == ClockStyle.Analog)
    val use24Hour = use24h()

    Column(modifier.fillMaxWidth(), horizontalAlignment = clockHAlign(s)) {
        if (s.clockStyle != ClockStyle.Hidden) {
            // The clip keeps the tap ripple inside rounded corners. A long press opens editing and
            // a tap runs onClockTap.
            Box(Modifier.clip(RoundedCornerShape(16.dp)).combinedClickable(onLongClick = onEdit, onClick = onClockTap)) {
                ClockFace(now, s, h, use24Hour)
            }
        }
        if (s.showDate) {
            // The date has its own color mode but shares the clock's custom color value.
            val (dateColor, dateBrush) = colorFor(s.dateColor, s.clockCustomColor, h)
            var date = now.format(DateTimeFormatter.ofPattern(s.dateStyle.pattern))
            // Locale.ROOT avoids language-specific case rules when uppercasing.
            if (s.dateUppercase) date = date.uppercase(Locale.ROOT)
            // The date size follows the general text size. For example, a text size of 16 gives a
            // base of 12.48, which is then multiplied by dateSize.
            val base = s.textSize * 0.78f
            Text(
                date,
                Modifier.clip(RoundedCornerShape(10.dp))
                    .combinedClickable(onLongClick = onEdit, onClick = onDateTap)
                    .padding(vertical = 2.dp),
                style = TextStyle(
                    fontSize = (s.dateSize * base).sp,
                    fontWeight = FontWeight(s.dateWeight),
                    fontFamily = Fonts.family(s.clockFont),
                    letterSpacing = if (s.dateUppercase) 2.sp else 0.sp,
                    shadow = if (s.textShadow && h.lightText) Shadow(Color.Black.copy(alpha = 0.45f), Offset(0f, 2f), 8f) else null,
                ).paint(dateColor, dateBrush),
            )
        }
        // The glance row is left out when full is false.
        if (full) Glance(now, onEdit)
    }
}

/** Horizontal alignment for the clock, from settings. */
fun clockHAlign(s: LauncherSettings): Alignment.Horizontal = when (s.clockAlign) {
    HAlign.Start -> Alignment.Start
    HAlign.Center -> Alignment.CenterHorizontally
    HAlign.End -> Alignment.End
    HAlign.Auto -> if (s.align == Side.Right) Alignment.End else Alignment.Start
}

/*
 * Builds the clock style section from four sliders and two segmented pickers, each bound to one
 * LauncherSettings field. Every control passes its new value to set with a with… helper that
 * returns a copy of the settings with just that field replaced, so settings is never mutated here.
 * The format helpers turn slider positions into labels. The weight label and withClockWeight share
 * the below-50 and round-to-hundred rule, so the label matches what is stored.
 */
package com.minoto.launcher.ui.home

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.HAlign
import com.minoto.launcher.data.HeaderPos
import com.minoto.launcher.data.LauncherSettings
import kotlin.math.roundToInt

/** Clock style controls: size, weight, letter spacing and opacity sliders,
 * plus the alignment and home-screen position pickers. */
@Composable internal fun ClockControlsSettings(settings: LauncherSettings) {
    SliderLine("Size", settings.clockSize, 0.4f..2.2f, ::formatSizePercent) { v ->
        set { withClockSize(v, it) }
    }
    // Weight is stored as an Int, so it is widened to Float for the slider; for example 449 is
    // stored as 400 and shown as "400", while 30 is stored as 0 and shown as "Style default".
    SliderLine("Weight", settings.clockWeight.toFloat(), 0f..900f, ::formatWeightLabel, 8) { v ->
        set { withClockWeight(v, it) }
    }
    SliderLine("Letter spacing", settings.clockSpacing, -6f..16f, ::formatSignedOneDecimal) { v ->
        set { withClockSpacing(v, it) }
    }
    SliderLine("Opacity", settings.clockOpacity, 0.2f..1f, ::formatOpacityPercent) { v ->
        set { withClockOpacity(v, it) }
    }
    Text("Alignment", style = MaterialTheme.typography.bodyMedium)
    // Seg lists every HAlign entry in declaration order, so a new entry adds a segment here
    // without further changes.
    Seg(HAlign.entries, settings.clockAlign, ::alignLabel) { v ->
        set { withClockAlign(v, it) }
    }
    Text("Position on home screen", style = MaterialTheme.typography.bodyMedium)
    Seg(HeaderPos.entries, settings.headerPos, ::headerPosLabel) { v ->
        set { withHeaderPos(v, it) }
    }
}

/** Below 50 the weight means "use the style's own weight"; otherwise it is
 * rounded to the nearest hundred. */
private fun formatWeightLabel(value: Float): String =
    if (value < 50f) "Style default" else ((value / 100).roundToInt() * 100).toString()

private fun alignLabel(value: HAlign): String = value.label

/**
 * Always prints a sign and one decimal in the default locale; for example 2.34 gives "+2.3" and -6
 * gives "-6.0".
 */
private fun formatSignedOneDecimal(value: Float): String =
    "%+.1f".format(value)

private fun headerPosLabel(value: HeaderPos): String = value.label

/**
 * The 0.4..2.2 size range reads as 40% to 220%; for example 1.5 shows as 150%.
 */
private fun formatSizePercent(value: Float): String = "${(value * 100).roundToInt()}%"

/**
 * The 0.2..1 opacity range reads as 20% to 100%.
 */
private fun formatOpacityPercent(value: Float): String = "${(value * 100).roundToInt()}%"

private fun withClockSize(value: Float, settings: LauncherSettings): LauncherSettings =
    settings.copy(clockSize = value)

/** 0 keeps the style default; anything else snaps to a hundred in 100..900. */
private fun withClockWeight(value: Float, settings: LauncherSettings): LauncherSettings =
    settings.copy(clockWeight = if (value < 50f) 0 else ((value / 100).roundToInt() * 100).coerceIn(100, 900))

private fun withClockSpacing(value: Float, settings: LauncherSettings): LauncherSettings =
    settings.copy(clockSpacing = value)

private fun withClockOpacity(value: Float, settings: LauncherSettings): LauncherSettings =
    settings.copy(clockOpacity = value)

private fun withClockAlign(value: HAlign, settings: LauncherSettings): LauncherSettings =
    settings.copy(clockAlign = value)

private fun withHeaderPos(value: HeaderPos, settings: LauncherSettings): LauncherSettings =
    settings.copy(headerPos = value)

/*
 * The clock editor: the sheet of clock and date controls that a long press on the clock, the home
 * menu, settings or a gesture opens, and the small controls it and other screens are built from
 * (segmented row, slider line, chips, colour swatches). Every control writes through set with a
 * copy of the settings, so what is shown always comes from the stored settings.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.ClockColor
import com.minoto.launcher.data.ClockStyle
import com.minoto.launcher.data.DateStyle
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.data.TapAction
import com.minoto.launcher.ui.common.TideSheet
import com.minoto.launcher.ui.theme.LocalSettings

/**
 * Every call site passes a function of the previous settings built with copy, so each control
 * changes only its own fields.
 */
internal fun set(transform: (LauncherSettings) -> LauncherSettings) {
    SettingsStore.update(transform)
}

/** The swatches ColorRow offers, as ARGB. */
internal val SwatchColors: List<Int> = listOf(
    0xFFFFFFFF.toInt(), 0xFF000000.toInt(), 0xFF9E9E9E.toInt(), 0xFFFF5252.toInt(),
    0xFFFF9800.toInt(), 0xFFFFEB3B.toInt(), 0xFF8BC34A.toInt(), 0xFF26A69A.toInt(),
    0xFF7FDBFF.toInt(), 0xFF2196F3.toInt(), 0xFF3F51B5.toInt(), 0xFF9C27B0.toInt(),
    0xFFE91E63.toInt(), 0xFF795548.toInt(),
)

/** A wrapping row of colour swatches; the one equal to [value] is ringed. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ColorRow(value: Int, onChange: (Int) -> Unit) {
    FlowRow(
        Modifier.fillMaxWidth().padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        ColorRowSwatchLambda(value, onChange).invoke(this)
    }
}

/** A full-width single-choice segmented row with one segment per option. */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun <T> Seg(options: List<T>, selected: T, label: (T) -> String, onPick: (T) -> Unit) {
    SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
        SegmentLambda(options, selected, { onPick(it as T) }, { label(it as T) }).invoke(this)
    }
}

/** A label with the formatted value on its right, over a slider. */
@Composable
internal fun SliderLine(
    label: String,
    value: Float,
    range: ClosedFloatingPointRange<Float>,
    format: (Float) -> String,
    steps: Int = 0,
    onChange: (Float) -> Unit,
) {
    Column(Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(label, Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
            Text(format(value), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        Slider(value = value, onValueChange = onChange, valueRange = range, steps = steps)
    }
}

/** A selectable chip. */
@Composable
internal fun Chip(label: String, selected: Boolean, onClick: () -> Unit) {
    FilterChip(selected = selected, onClick = onClick, label = { Text(label) })
}

/** A tap-action choice chip; [hasApp] marks it chosen. */
@Composable
internal fun Variant(label: String, hasApp: Boolean, onClick: () -> Unit) {
    FilterChip(selected = hasApp, onClick = onClick, label = { Text(label) })
}

/** The clock's App chip: asks for the app a clock tap opens. */
internal fun selectClockTap(pickingApp: MutableState<String?>) {
    pickingApp.value = "clock"
}

/** The date's App chip: asks for the app a date tap opens. */
internal fun selectDateTap(pickingApp: MutableState<String?>) {
    pickingApp.value = "date"
}

/** One chip per date style, marking the current one. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.DateStyleOptions(s: LauncherSettings) {
    DateStyle.entries.forEach { style ->
        Chip(style.label, s.dateStyle == style) { set { it.copy(dateStyle = style) } }
    }
}

/** One chip per date colouring, marking the current one. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.DateColorOptions(s: LauncherSettings) {
    ClockColor.entries.forEach { color ->
        Chip(color.label, s.dateColor == color) { set { it.copy(dateColor = color) } }
    }
}

/** [settings] with the clock and date fields of [from]; every other field is kept. */
internal fun applyClockFields(from: LauncherSettings, settings: LauncherSettings): LauncherSettings =
    settings.copy(
        clockStyle = from.clockStyle, clockSize = from.clockSize, clockColor = from.clockColor,
        clockCustomColor = from.clockCustomColor, clockAlign = from.clockAlign,
        dateStyle = from.dateStyle, clockWeight = from.clockWeight, clockSpacing = from.clockSpacing,
        clockSeparator = from.clockSeparator, clockLeadingZero = from.clockLeadingZero,
        clockShowAmPm = from.clockShowAmPm, clockShadow = from.clockShadow,
        clockOpacity = from.clockOpacity, clockItalic = from.clockItalic,
        clockAnimated = from.clockAnimated, dateSize = from.dateSize, dateColor = from.dateColor,
        dateUppercase = from.dateUppercase, dateWeight = from.dateWeight, clockFont = from.clockFont,
        hourFormat = from.hourFormat, showSeconds = from.showSeconds, showDate = from.showDate,
    )

/**
 * All clock and date controls: style, size and placement, colour, font, format, date and what a
 * tap on the clock or date opens.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ClockControls(pickingApp: MutableState<String?>) {
    val s = LocalSettings.current
    Text("Style", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleSmall)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        ClockStyle.entries.forEach { style ->
            Chip(style.label, s.clockStyle == style) { set { it.copy(clockStyle = style) } }
        }
    }
    ClockControlsSettings(s)
    Text("Colour", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleSmall)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        ClockColor.entries.forEach { color ->
            Chip(color.label, s.clockColor == color) { set { it.copy(clockColor = color) } }
        }
    }
    if (s.clockColor == ClockColor.Custom) {
        ColorRow(s.clockCustomColor) { c -> set { it.copy(clockCustomColor = c) } }
    }
    Text("Font", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleSmall)
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) { FontChipsRow(s) }
    Text("Format", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleSmall)
    ClockToggles(s)
    Text("Date", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleSmall)
    ClockControlsDate(s).invoke()
    Text("Tap actions", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleSmall)
    ClockControlsActions(s, pickingApp)
}

/** The clock editor sheet; picking the app a tap opens also makes that the tap's action. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ClockEditorSheet(onDismiss: () -> Unit) {
    val pickingApp = remember { mutableStateOf<String?>(null) }
    TideSheet(onDismiss) {
        Column(
            Modifier.fillMaxWidth().heightIn(max = 620.dp).verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp).navigationBarsPadding().padding(bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text("Clock & date", style = MaterialTheme.typography.titleLarge)
            ClockControls(pickingApp)
        }
    }
    pickingApp.value?.let { which ->
        AppPickerSheet(
            if (which == "clock") "Tapping the clock opens" else "Tapping the date opens",
            null,
            onPick = { app ->
                if (app != null) {
                    if (which == "clock") set { it.copy(clockTap = TapAction.OpenApp, clockTapApp = app.key) }
                    else set { it.copy(dateTap = TapAction.OpenApp, dateTapApp = app.key) }
                }
                pickingApp.value = null
            },
            onDismiss = { pickingApp.value = null },
        )
    }
}

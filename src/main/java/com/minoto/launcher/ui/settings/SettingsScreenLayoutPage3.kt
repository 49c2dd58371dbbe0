/*
 * Builds the layout settings page: side margin, space above the clock and clock position, each fed
 * its current value from the given settings. Each control gets a label function and a setter.
 * Every setter hands `set` a transform that copies the settings it receives with one field
 * replaced, so a change to one control touches only its own field.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.HeaderPos
import com.minoto.launcher.data.LauncherSettings
import kotlin.math.roundToInt

/** Value labels and setters for the side margin, clock spacing and clock position controls in [Page3]. */
private fun withHeaderPos(v: HeaderPos, it: LauncherSettings): LauncherSettings =
    it.copy(headerPos = v)
private fun headerPosLabel(it: HeaderPos): String = it.label
private fun setHeaderPos(v: HeaderPos) { set { s -> withHeaderPos(v, s) } }
private fun withSideMargin(v: Float, s: LauncherSettings): LauncherSettings = s.copy(sideMargin = v)
/**
 * Rounds only for display: 23.6 shows as "24 dp", but withSideMargin copies the unrounded float.
 */
private fun sideMarginLabel(v: Float): String = "${v.roundToInt()} dp"
private fun setSideMargin(v: Float) { set { s -> withSideMargin(v, s) } }
private fun withTopSpacing(v: Float, s: LauncherSettings): LauncherSettings = s.copy(topSpacing = v)
private fun topSpacingLabel(v: Float): String = "${v.roundToInt()} dp"
private fun setTopSpacing(v: Float) { set { s -> withTopSpacing(v, s) } }

/** Layout section — side margin, space above the clock and clock position. */
@Composable
internal fun Page3(settings: LauncherSettings) {
    // The slider is bounded to 8 through 72, and the space-above-clock slider below to 0 through
    // 200.
    SliderRow("Side margin", settings.sideMargin, 8f..72f, onChange = ::setSideMargin, format = ::sideMarginLabel)
    SliderRow("Space above clock", settings.topSpacing, 0f..200f, onChange = ::setTopSpacing, format = ::topSpacingLabel)
    Text("Clock position", style = MaterialTheme.typography.bodyLarge)
    // Offers every HeaderPos entry in declaration order, each labelled with its own label text.
    Segmented(HeaderPos.entries, settings.headerPos, ::headerPosLabel, ::setHeaderPos)
}

/*
 * Renders text styling controls: sliders for text size, label weight, row spacing, letter spacing
 * and notification preview lines, plus toggles for uppercase and italic labels. Each control reads
 * its value from the held settings. On change, a companion handler passes set a lambda that copies
 * LauncherSettings with one field replaced. Integer fields cross the sliders as floats and are
 * rounded back before storing.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable
import com.minoto.launcher.data.LauncherSettings
import kotlin.math.roundToInt

internal class TextPageLabels(private val settings: LauncherSettings) {

    @Composable
    operator fun invoke() {
      // Each control sits in its own run block so the locals value, range, formatter and
      // onValueChange can reuse their names; the final control needs no block since nothing
      // follows it.
      run {
          val value = settings.textSize
          val range = 14f..40f
          val formatter: (Float) -> String = { f -> formatSpLabel(f) }
          val onValueChange: (Float) -> Unit = { f -> onTextSizeChanged(f) }
          SliderRow("Text size", value, range, 0, formatter, onValueChange)
      }
      run {
          // Weight is stored as an Int but the slider works in floats, so it is widened here and
          // snapped back in withLabelWeight.
          val value = settings.labelWeight.toFloat()
          val range = 100f..900f
          val formatter: (Float) -> String = { f -> formatWeight(f) }
          val onValueChange: (Float) -> Unit = { f -> onLabelWeightChanged(f) }
          SliderRow("Weight", value, range, 7, formatter, onValueChange)
      }
      run {
          val value = settings.rowSpacing
          val range = 0f..32f
          val formatter: (Float) -> String = { f -> formatDpLabel(f) }
          val onValueChange: (Float) -> Unit = { f -> onRowSpacingChanged(f) }
          SliderRow("Row spacing", value, range, 0, formatter, onValueChange)
      }
      run {
          val value = settings.uppercaseLabels
          Toggle("UPPERCASE labels", null, value) { z -> onUppercaseLabelsChanged(z) }
      }
      run {
          val value = settings.italicLabels
          Toggle("Italic labels", null, value) { z -> onItalicLabelsChanged(z) }
      }
      run {
          val value = settings.letterSpacing
          val range = -1f..6f
          val formatter: (Float) -> String = { f -> formatSignedLetterSpacing(f) }
          val onValueChange: (Float) -> Unit = { f -> onLetterSpacingChanged(f) }
          SliderRow("Letter spacing", value, range, 0, formatter, onValueChange)
      }
      val value = settings.previewLines.toFloat()
      val range = 1f..4f
      val formatter: (Float) -> String = { f -> formatPreviewLines(f) }
      val onValueChange: (Float) -> Unit = { f -> onPreviewLinesChanged(f) }
      SliderRow("Notification preview lines", value, range, 2, formatter, onValueChange)
    }

    companion object {
        private fun withTextSize(v: Float, settings: LauncherSettings) =
            settings.copy(textSize = v)
        // Snaps to a multiple of 100 within the valid font weight range.
        private fun withLabelWeight(v: Float, settings: LauncherSettings) =
            settings.copy(
                labelWeight = ((v / 100).roundToInt() * 100).coerceIn(100, 900)
            )
        private fun withRowSpacing(v: Float, settings: LauncherSettings) =
            settings.copy(rowSpacing = v)
        private fun withUppercaseLabels(v: Boolean, settings: LauncherSettings) =
            settings.copy(uppercaseLabels = v)
        private fun withItalicLabels(v: Boolean, settings: LauncherSettings) =
            settings.copy(italicLabels = v)
        private fun withLetterSpacing(v: Float, settings: LauncherSettings) =
            settings.copy(letterSpacing = v)
        /**
         * roundToInt rounds halves up, so a slider value of 2.5 stores 3 preview lines.
         */
        private fun withPreviewLines(v: Float, settings: LauncherSettings) =
            settings.copy(previewLines = v.roundToInt())

        /**
         * Only the label is rounded, e.g. 14.6 reads as 15 sp, while withTextSize and
         * withRowSpacing store the raw float.
         */
        private fun formatSpLabel(f: Float): String = f.roundToInt().toString() + " sp"
        private fun formatDpLabel(f: Float): String = f.roundToInt().toString() + " dp"
        private fun formatSignedLetterSpacing(f: Float): String {
            // The plus flag forces a sign on positive values, so 2f reads +2.0 and -0.5f reads
            // -0.5; the default locale decides the decimal separator.
            return String.format("%+.1f", f)
        }
        private fun formatPreviewLines(f: Float): String = f.roundToInt().toString()
        /**
         * Repeats the snapping in withLabelWeight so the label matches what gets stored: 449
         * becomes 4.49, rounds to 4 and shows 400, while 451 shows 500.
         */
        private fun formatWeight(f: Float): String = ((f / 100).roundToInt() * 100).toString()

        private fun onTextSizeChanged(f: Float) = set { withTextSize(f, it) }
        private fun onLabelWeightChanged(f: Float) = set { withLabelWeight(f, it) }
        private fun onRowSpacingChanged(f: Float) = set { withRowSpacing(f, it) }
        private fun onUppercaseLabelsChanged(z: Boolean) = set { withUppercaseLabels(z, it) }
        private fun onItalicLabelsChanged(z: Boolean) = set { withItalicLabels(z, it) }
        private fun onLetterSpacingChanged(f: Float) = set { withLetterSpacing(f, it) }
        private fun onPreviewLinesChanged(f: Float) = set { withPreviewLines(f, it) }
    }
}

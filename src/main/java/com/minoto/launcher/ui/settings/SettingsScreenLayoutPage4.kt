/*
 * Builds the alphabet settings page with a letter-size slider and an accent toggle, each wired to
 * a setter that hands `set` a copy of the settings with one field changed.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable
import com.minoto.launcher.data.LauncherSettings
import kotlin.math.roundToInt

/** Value labels and setters for the alphabet controls in [Page4]. */
private fun withAlphabetSize(v: Float, s: LauncherSettings): LauncherSettings =
    s.copy(alphabetSize = v)
private fun alphabetSizeLabel(v: Float): String = "${v.roundToInt()} sp"
private fun setAlphabetSize(v: Float) { set { s -> withAlphabetSize(v, s) } }
private fun withAlphabetAccent(v: Boolean, s: LauncherSettings): LauncherSettings =
    s.copy(alphabetAccent = v)
private fun setAlphabetAccent(v: Boolean) { set { s -> withAlphabetAccent(v, s) } }

/** Layout section — letter size and accent colour. */
@Composable
internal fun Page4(settings: LauncherSettings) {
    // The slider is bounded to 8 through 18; a value of 12.4 reads "12 sp", but the float itself
    // is passed to setAlphabetSize.
    SliderRow("Letter size", settings.alphabetSize, 8f..18f, onChange = ::setAlphabetSize, format = ::alphabetSizeLabel)
    Toggle("Accent colour while sliding", null, settings.alphabetAccent, onChange = ::setAlphabetAccent)
}

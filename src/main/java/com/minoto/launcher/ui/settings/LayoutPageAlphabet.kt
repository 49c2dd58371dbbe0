/*
 * Renders the alphabet settings as a side picker and a visibility toggle, reading the current
 * values from the given settings and writing each change back through set. Each callback builds a
 * copy with one field replaced, so the other settings are carried over unchanged. The page shows a
 * new value only once it is invoked again with settings that hold it.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.Side

// The alphabet: on which side it sits, and whether the letters stay
// visible when the edge isn't touched.
internal class LayoutPageAlphabet(val s: LauncherSettings) {

    companion object {
        private fun updateSide(v: Side) {
            set { it.copy(alphabetSide = v) }
        }

        private fun updateAlphabetAlwaysVisible(v: Boolean) {
            set { it.copy(alphabetAlwaysVisible = v) }
        }

        private fun sideLabel(v: Side) = v.label
    }

    @Composable
    operator fun invoke() {
        Text(
            text = "Side (left-handed? put it on the left)",
            style = MaterialTheme.typography.bodyMedium
        )
        val alphabetSide = s.alphabetSide
        // Every Side entry is offered in declaration order, and each is labelled by its own label.
        Segmented(
            options = Side.entries,
            selected = alphabetSide,
            onSelect = Companion::updateSide,
            label = Companion::sideLabel
        )
        val alphabetAlwaysVisible = s.alphabetAlwaysVisible
        Toggle(
            title = "Always show letters",
            subtitle = "Off = invisible until you touch the edge",
            checked = alphabetAlwaysVisible,
            onChange = Companion::updateAlphabetAlwaysVisible
        )
    }
}

/*
 * Shows the alphabet settings: a side picker over every Side entry and an always-show-letters
 * toggle, each writing back through set with a copy that changes only its own field.
 */
package com.minoto.launcher.ui.settings

import O.A2_2
import O.H2_2
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.Side

/** Settings → Layout: alphabet side and letter visibility. */
@Composable
internal fun LayoutPageAlphabetContent(settings: LauncherSettings) {
    val t = H2_2.a.current
    A2_2.b("Side (left-handed? put it on the left)", style = t.j)
    // Uses the same Side values as alignment but stores them in alphabetSide, so the two can
    // differ.
    Segmented<Side>(
        options = Side.entries,
        selected = settings.alphabetSide,
        label = { it.label },
        onSelect = { v -> set { it.copy(alphabetSide = v) } },
    )
    Toggle(
        title = "Always show letters",
        subtitle = "Off = invisible until you touch the edge",
        checked = settings.alphabetAlwaysVisible,
        onChange = { checked -> set { it.copy(alphabetAlwaysVisible = checked) } },
    )
}

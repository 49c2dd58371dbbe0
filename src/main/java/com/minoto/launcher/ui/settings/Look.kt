package com.minoto.launcher.ui.settings

import com.minoto.launcher.data.FontChoice
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.UiStyle
import com.minoto.launcher.ui.theme.PaletteStyle

/** A preset look: a [name], an [apply] action, a [font], an optional [seed], a palette [style] and its UI [kind]. */
data class Look(
    val name: String,
    val apply: (LauncherSettings) -> LauncherSettings,
    val font: FontChoice,
    val seed: Int?,
    val style: PaletteStyle,
    val kind: UiStyle,
)

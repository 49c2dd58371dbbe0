package com.minoto.launcher.ui.theme

import androidx.compose.ui.graphics.Color

/** The app's brand colours: [deep], [vivid], [sky] and [ice]. */
data class Brand(val deep: Color, val vivid: Color, val sky: Color, val ice: Color)

package com.minoto.launcher.ui.settings

/** A palette template: a name, a seed colour, a [system] flag and an optional [accent]. */
private data class Template(val name: String, val seed: Int, val system: Boolean, val accent: Int? = null)

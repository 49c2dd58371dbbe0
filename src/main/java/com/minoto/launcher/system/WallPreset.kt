package com.minoto.launcher.system

/** A wallpaper preset: a name, a seed and an optional accent. */
data class WallPreset(val name: String, val seed: Int, val accent: Int? = null)

/*
 * Pairs a name with an Int seed colour; equality compares both fields.
 */
package com.minoto.launcher.ui.theme

data class ColorPreset(val name: String, val seed: Int)

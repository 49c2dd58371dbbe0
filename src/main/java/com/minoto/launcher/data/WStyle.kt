/*
 * Holds a widget card's optional colours, where zero values and a negative alpha mark unset
 * fields.
 */
package com.minoto.launcher.data

/** A widget card's look: 0 ints and bgAlpha < 0 mean unset. [hasPanel] = a background is set. */
data class WStyle(
    val bg: Int = 0, val bgAlpha: Float = -1f, val text: Int = 0, val accent: Int = 0,
) {
    val hasPanel: Boolean get() = bg != 0 || bgAlpha >= 0f
    fun isSet() = bg != 0 || bgAlpha >= 0f || text != 0 || accent != 0
}

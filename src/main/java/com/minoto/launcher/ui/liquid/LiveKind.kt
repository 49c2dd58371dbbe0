/*
 * Describes one live wallpaper kind by id and label, with front and isNew flags.
 */
package com.minoto.launcher.ui.liquid

data class LiveKind(val id: String, val label: String, val front: Boolean, val isNew: Boolean = false)

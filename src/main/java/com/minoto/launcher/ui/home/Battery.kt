/*
 * Immutable battery level and charging flag; nothing here checks the level's range.
 */
package com.minoto.launcher.ui.home

data class Battery(val level: Int, val charging: Boolean)

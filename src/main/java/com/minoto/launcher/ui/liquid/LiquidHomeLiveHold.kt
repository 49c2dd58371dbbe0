/*
 * Passes whether home is moving to the live clock's hold.
 */
package com.minoto.launcher.ui.liquid

// Holds the live clock while home is moving.
suspend fun setLiveClockHold(moving: Boolean) {
    LiveClock.setHold(moving)
}

package com.minoto.launcher.ui.home

/** Formatted parts of the clock display. */
internal data class ClockText(
    val time: String, val hours: String, val minutes: String, val ampm: String,
    val mins: String = minutes, val secs: String = "", val sep: String = ":",
)

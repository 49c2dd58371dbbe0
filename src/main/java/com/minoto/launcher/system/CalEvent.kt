/*
 * Immutable record of one calendar event. Start and end are epoch millis, and source decides which
 * app opens it.
 */
package com.minoto.launcher.system

data class CalEvent(
    val id: Long,
    val title: String,
    val start: Long,          // epoch millis
    val end: Long,
    val allDay: Boolean,
    val color: Int,
    val location: String,
    val source: EventSource = EventSource.Phone,
    val note: String = "",
    val recurring: Boolean = false,
    val reminder: Boolean = false,
    val calendarId: Long = -1,
)

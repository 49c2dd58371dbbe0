/*
 * Reports when the next alarm clock set with AlarmManager will fire, in the device's current time
 * zone.
 */
package com.minoto.launcher.system

import android.app.AlarmManager
import android.content.Context
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

/** Returns the ZonedDateTime of the next alarm, or null if none set. */
fun nextAlarm(ctx: Context): ZonedDateTime? =
    ctx.getSystemService(AlarmManager::class.java).nextAlarmClock?.let {
        // triggerTime is in epoch milliseconds, so it goes through Instant first.
        Instant.ofEpochMilli(
            it.triggerTime
        ).atZone(ZoneId.systemDefault())
    }

package com.minoto.launcher.system

import android.app.PendingIntent

/** One entry from the notification drawer. */
data class Notif(
    val key: String,
    val pkg: String,
    val title: String,
    val text: String,
    val time: Long,
    val clearable: Boolean,
    val intent: PendingIntent?,
)

package com.minoto.launcher.system

import android.graphics.Bitmap
import android.media.session.MediaController

/**
 * Snapshot of the current media session metadata + transport controls.
 */
data class MediaInfo(
    val pkg: String,
    val title: String,
    val artist: String,
    val art: Bitmap?,
    val playing: Boolean,
    val controller: MediaController,
)

package com.minoto.launcher

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.IncrementalStatesInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherActivityInfoInternal
import android.content.pm.LauncherApps
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Looper
import android.os.Process
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Installs launchable apps (component to label) in Robolectric's package manager and LauncherApps,
 * tells AppRepo through its LauncherApps callback, and waits until it lists [apps] in all.
 * Labels go through LauncherActivityInfo.getLabel, so the test needs @GraphicsMode(NATIVE).
 */
fun installApps(app: Context, vararg apps: Pair<ComponentName, String>, total: Int = apps.size): List<AppInfo> {
    val launcherApps = app.getSystemService(LauncherApps::class.java)
    for ((cn, label) in apps) {
        val info = shadowOf(app.packageManager).addActivityIfNotPresent(cn)
        info.nonLocalizedLabel = label
        shadowOf(app.packageManager).addIntentFilterForActivity(cn,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val internal = LauncherActivityInfoInternal(info, IncrementalStatesInfo(false, 1f, 0L), Process.myUserHandle())
        shadowOf(launcherApps).addActivity(Process.myUserHandle(), ReflectionHelpers.callConstructor(
            LauncherActivityInfo::class.java,
            ClassParameter.from(Context::class.java, app),
            ClassParameter.from(LauncherActivityInfoInternal::class.java, internal)))
    }
    // The repo hears of the new packages through its LauncherApps callback.
    shadowOf(launcherApps).notifyPackageAdded(apps.first().first.packageName)
    return awaitApps(total)
}

/** Idles the main looper until AppRepo has loaded [count] apps and seeded its favorites. */
fun awaitApps(count: Int): List<AppInfo> {
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        val apps = AppRepo.apps.value
        // The first load that finds apps also seeds the favorites; that edit is waited for too.
        if (AppRepo.loaded.value && apps.size == count && AppRepo.appPrefs.value.seeded) return apps
        Thread.sleep(10)
    }
    throw AssertionError("apps never loaded: ${AppRepo.apps.value}")
}

/**
 * A media session of com.example.player, playing [title] by [artist], that the MediaSessionManager
 * lists as active. The caller releases it.
 */
fun playMedia(app: Context, title: String, artist: String): MediaSession {
    val session = MediaSession(app, "player")
    val media = MediaController(app, session.sessionToken)
    shadowOf(media).setPackageName("com.example.player")
    shadowOf(media).setMetadata(MediaMetadata.Builder()
        .putString(MediaMetadata.METADATA_KEY_TITLE, title).putString(MediaMetadata.METADATA_KEY_ARTIST, artist).build())
    shadowOf(media).setPlaybackState(PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build())
    shadowOf(app.getSystemService(MediaSessionManager::class.java)).addController(media)
    return session
}

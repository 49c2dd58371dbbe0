/*
 * Holds two StateFlows for the UI: the current notifications grouped by package, and one chosen
 * media session. The internal service and connected fields are set from outside, and complete
 * snapshots arrive through publish, which replaces the whole map each time. startMedia registers a
 * session listener that calls onSessionsChanged, and that function attaches controllerCallback to
 * every controller, so any playback or metadata change reruns refreshMedia. Dismissing goes
 * through service, so dismiss does nothing while service is null.
 */
package com.minoto.launcher.system

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Handler
import android.os.Looper
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Notifications (grouped by package, newest first) and the active media session, fed by
 * [NotificationService] and [ActiveSessionsListener].
 */
object Notifs {

    /**
     * While this is null, the safe calls in dismiss and dismissAll do nothing.
     */
    internal var service: NotificationListenerService? = null

    /** A disconnected listener leaves no previews behind. */
    internal var connected: Boolean = false
        set(value) {
            // The field is stored first, and turning it off also empties the published map.
            field = value
            if (!value) _byPkg.value = emptyMap()
        }

    /**
     * Each package's list keeps the newest-first order, because groupBy keeps the order of the
     * sorted input.
     */
    private val _byPkg = MutableStateFlow<Map<String, List<Notif>>>(emptyMap())
    val byPkg: StateFlow<Map<String, List<Notif>>> = _byPkg.asStateFlow()

    private val _media = MutableStateFlow<MediaInfo?>(null)
    val media: StateFlow<MediaInfo?> = _media.asStateFlow()

    /**
     * The session listener and the controller callbacks are delivered on the main looper through
     * this handler.
     */
    private val main = Handler(Looper.getMainLooper())
    private var sessions: MediaSessionManager? = null
    private var sessionsListener: ActiveSessionsListener? = null
    private var controllers: List<MediaController> = emptyList()

    private val controllerCallback = object : MediaController.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackState?) = refreshMedia()
        override fun onMetadataChanged(metadata: MediaMetadata?) = refreshMedia()
        override fun onSessionDestroyed() = refreshMedia()
    }

    /** Replaces the whole set; group summaries and entries with neither title nor text are left out. */
    internal fun publish(active: Array<StatusBarNotification>?) {
        // A null array publishes an empty map. Group summaries are dropped here, before the title
        // and text filter runs.
        _byPkg.value = (active ?: emptyArray())
            .filter { it.notification.flags and Notification.FLAG_GROUP_SUMMARY == 0 }
            .map { sbn ->
                val extras = sbn.notification.extras
                // EXTRA_BIG_TEXT is used only when EXTRA_TEXT is null, not when it is blank.
                Notif(
                    key = sbn.key,
                    pkg = sbn.packageName,
                    title = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString().orEmpty(),
                    text = (extras.getCharSequence(Notification.EXTRA_TEXT)
                        ?: extras.getCharSequence(Notification.EXTRA_BIG_TEXT))?.toString().orEmpty(),
                    time = sbn.postTime,
                    clearable = sbn.isClearable,
                    intent = sbn.notification.contentIntent,
                )
            }
            .filter { it.title.isNotBlank() || it.text.isNotBlank() }
            .sortedByDescending { it.time }
            .groupBy { it.pkg }
    }

    /** Follows the media sessions that the listener component may see. */
    internal fun startMedia(ctx: Context) {
        // Without the system service, nothing is registered and the media state stays unchanged.
        val msm = ctx.getSystemService(MediaSessionManager::class.java) ?: return
        val component = ComponentName(ctx, NotificationService::class.java)
        val listener = ActiveSessionsListener()
        // Adding the listener throws SecurityException without notification access. In that case
        // sessions and sessionsListener stay unset.
        runCatching {
            msm.addOnActiveSessionsChangedListener(listener, component, main)
            sessions = msm
            sessionsListener = listener
            // The listener reports only later changes, so the current sessions are read once here.
            onSessionsChanged(msm.getActiveSessions(component))
        }
    }

    internal fun stopMedia() {
        // Clearing the controller list detaches controllerCallback from every controller, and
        // refreshMedia then publishes null.
        sessionsListener?.let { l -> runCatching { sessions?.removeOnActiveSessionsChangedListener(l) } }
        sessionsListener = null
        sessions = null
        onSessionsChanged(null)
    }

    /**
     * Lets Java code call this as a static method.
     */
    @JvmStatic
    fun onSessionsChanged(list: List<MediaController>?) {
        // Old controllers are unregistered first, so a controller that is still in the new list is
        // not registered twice.
        controllers.forEach { it.unregisterCallback(controllerCallback) }
        controllers = list.orEmpty()
        controllers.forEach { it.registerCallback(controllerCallback, main) }
        refreshMedia()
    }

    /** The playing session, else the first one that has a title; null when none. */
    private fun refreshMedia() {
        val withTitle = controllers.filter {
            !it.metadata?.getString(MediaMetadata.METADATA_KEY_TITLE).isNullOrBlank()
        }
        // For example, if A is paused with a title and B is playing with a title, B is chosen. If
        // B had no title, it would be filtered out and A would be chosen.
        val c = withTitle.firstOrNull { it.playbackState?.state == PlaybackState.STATE_PLAYING }
            ?: withTitle.firstOrNull()
        if (c == null) {
            _media.value = null
            return
        }
        val md = c.metadata
        _media.value = MediaInfo(
            pkg = c.packageName,
            title = md?.getString(MediaMetadata.METADATA_KEY_TITLE).orEmpty(),
            artist = (md?.getString(MediaMetadata.METADATA_KEY_ARTIST)
                ?: md?.getString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST)).orEmpty(),
            art = md?.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART)
                ?: md?.getBitmap(MediaMetadata.METADATA_KEY_ART),
            playing = c.playbackState?.state == PlaybackState.STATE_PLAYING,
            controller = c,
        )
    }

    /** Sends the notification's content intent. */
    fun open(n: Notif) {
        // A cancelled PendingIntent throws on send; the exception is caught and ignored.
        runCatching { n.intent?.send() }
    }

    fun dismiss(n: Notif) {
        runCatching { service?.cancelNotification(n.key) }
    }

    /** Cancels every clearable notification of [pkg]. */
    fun dismissAll(pkg: String) {
        // Notifications that are not clearable keep their place, and with no keys left no call is
        // made.
        val keys = _byPkg.value[pkg].orEmpty().filter { it.clearable }.map { it.key }
        if (keys.isEmpty()) return
        runCatching { service?.cancelNotifications(keys.toTypedArray()) }
    }

    /**
     * True only while this package is among the enabled notification listener packages.
     */
    fun hasAccess(ctx: Context): Boolean =
        NotificationManagerCompat.getEnabledListenerPackages(ctx).contains(ctx.packageName)
}

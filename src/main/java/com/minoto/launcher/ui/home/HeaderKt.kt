/*
 * Builds the home-screen header: a wrapping row of tappable status chips for the alarm, battery,
 * weather, calendar events and tasks, plus a now-playing media card. rememberBattery and
 * rememberNow hold Compose State that a broadcast receiver or a timed loop keeps updating. Glance
 * takes the current time from its caller and uses its minute and hour as keys, so those ticks
 * re-run the alarm, weather, event and task lookups. The chip list is rebuilt on every
 * recomposition. MediaCard follows the Notifs.media flow and sends play, pause and skip commands
 * through the session's transport controls.
 */
package com.minoto.launcher.ui.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.format.DateFormat
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.SkipNext
import androidx.compose.material.icons.rounded.SkipPrevious
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.minoto.launcher.data.HourFormat
import com.minoto.launcher.system.AgendaRepo
import com.minoto.launcher.system.CalEvent
import com.minoto.launcher.system.Cobalt
import com.minoto.launcher.system.Notifs
import com.minoto.launcher.system.SystemActions
import com.minoto.launcher.system.Weather
import com.minoto.launcher.system.WeatherRepo
import com.minoto.launcher.system.nextAlarm
import com.minoto.launcher.ui.common.homeLabelStyle
import com.minoto.launcher.ui.common.tidePanel
import com.minoto.launcher.ui.theme.LocalHome
import com.minoto.launcher.ui.theme.LocalSettings
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.delay

/**
 * Exposes battery level and charging state. The value starts at 100% and not charging, and is
 * replaced once the first battery intent is read. The receiver is registered again if the context
 * changes.
 */
@Composable
fun rememberBattery(): State<Battery> {
    val ctx = LocalContext.current
    val state = remember { mutableStateOf(Battery(100, false)) }
    DisposableEffect(ctx) {
        // Level as a percentage of scale; keeps the last level when the extra is missing.
        fun read(i: Intent?) {
            if (i == null) return
            val level = i.getIntExtra("level", -1)
            val scale = i.getIntExtra("scale", 100)
            // Integer percentage of scale, e.g. level 45 and scale 50 give 45*100/50 = 90.
            // coerceAtLeast(1) keeps a zero scale from dividing by zero.
            val pct = if (level >= 0) level * 100 / scale.coerceAtLeast(1) else state.value.level
            // Any nonzero plugged value counts as charging, so a phone that is plugged in and full
            // still shows the charging icon.
            val charging = i.getIntExtra("plugged", 0) != 0
            state.value = Battery(pct, charging)
        }
        val r = object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { read(i) }
        }
        val f = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // ACTION_BATTERY_CHANGED is sticky, so registering returns the last broadcast intent (or
        // null). Reading it at once fills the state without waiting for the next change.
        val sticky = ContextCompat.registerReceiver(ctx, r, f, ContextCompat.RECEIVER_NOT_EXPORTED)
        read(sticky)
        // Errors from unregistering are ignored so that disposal never throws.
        onDispose { try { ctx.unregisterReceiver(r) } catch (e: Throwable) {} }
    }
    return state
}

/** Ticks LocalDateTime each minute (or second). */
@Composable
fun rememberNow(seconds: Boolean): State<LocalDateTime> {
    val state = remember { mutableStateOf(LocalDateTime.now()) }
    // Keyed on seconds, so switching between per-second and per-minute ticking cancels the loop
    // and starts a new one.
    LaunchedEffect(seconds) {
        while (true) {
            // For example, with 42,000 ms into the minute and a 60,000 ms period, the delay is
            // 60000 - 42000 + 5 = 18,005 ms. The update then lands 5 ms after the minute turns,
            // which avoids reading a time still in the old minute.
            val period = if (seconds) 1000L else 60000L
            // Wake just after the next period boundary
            delay(period - System.currentTimeMillis() % period + 5)
            state.value = LocalDateTime.now()
        }
    }
    return state
}

/**
 * Picks 12- or 24-hour display from the setting. Auto defers to the system's 24-hour preference
 * for this context.
 */
@Composable
fun use24h(): Boolean {
    val s = LocalSettings.current
    val ctx = LocalContext.current
    return when (s.hourFormat) {
        HourFormat.Auto -> DateFormat.is24HourFormat(ctx)
        HourFormat.H12 -> false
        HourFormat.H24 -> true
    }
}

/**
 * Collects the enabled status items into text chips with click actions and shows them in a
 * wrapping row. The row animates in and out as the chip list becomes non-empty or empty. A long
 * press on any chip calls onLongPress.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun Glance(
    now: LocalDateTime,
    onLongPress: () -> Unit = {}
) {
    val s = LocalSettings.current
    val t = LocalHome.current
    val ctx = LocalContext.current
    val battery by rememberBattery()
    val use24 = use24h()

    val alarmKey = now.minute
    // Keyed on now.minute and the alarm setting, so the next alarm is read again once per minute
    // and whenever that setting changes. It stays null when the alarm setting is off.
    val alarm = remember(alarmKey, s.showNextAlarm) { if (s.showNextAlarm) nextAlarm(ctx) else null }

    // Weather is fetched again when its settings change or the hour changes, and is null while
    // weather is hidden.
    val weather by produceState<Weather?>(null, s.showWeather, s.weatherCity, s.tempUnit, now.hour) {
        value = if (!s.showWeather) null else WeatherRepo.get(s.weatherCity, s.tempUnit)
    }

    // Calendar events
    val agendaTick by AgendaRepo.tick.collectAsState()
    // Starts agenda watching when events or tasks are shown. Changes it reports bump
    // AgendaRepo.tick, which is a key of the event and task producers below.
    LaunchedEffect(s.showEvents, s.showTasks) {
        if (s.showEvents || s.showTasks) AgendaRepo.watch(ctx)
    }
    // Re-queried each minute, on agenda ticks and on any calendar setting change. Only the first
    // calHeaderCount events within calHeaderHours are kept.
    val events by produceState(emptyList<CalEvent>(), s.showEvents, now.minute, agendaTick, s.calHeaderCount, s.calHeaderHours, s.calHidden, s.calCobalt, s.calAllDay) {
        value = if (!s.showEvents) emptyList()
        else AgendaRepo.upcoming(ctx, s, s.calHeaderHours).take(s.calHeaderCount)
    }
    // Tasks due by the start of tomorrow (end of today).
    val tasksToday by produceState(0, s.showTasks, agendaTick, now.hour) {
        // Counts the tasks Cobalt returns with tomorrow's day start as the cutoff.
        value = if (!s.showTasks) 0 else
            Cobalt.tasks(ctx, AgendaRepo.dayStart(LocalDate.now().plusDays(1))).size
    }

    // Compact row — small icons & text
    val labelStyle = homeLabelStyle(0.62f)
        .copy(color = t.subtext, fontSize = (s.textSize * 0.62f).coerceIn(12f, 18f).sp, fontWeight = FontWeight.Medium)

    // Collect all chips and flow them left-to-right
    val chips = mutableListOf<Pair<String, () -> Unit>>()

    // Next alarm — only when it is due by tomorrow.
    alarm?.let { a ->
        if (a.toLocalDate() <= LocalDate.now().plusDays(1)) {
            // 12-hour example: an alarm at 07:05 shows as "⏰ 7:05 AM", while 24-hour shows "⏰
            // 07:05". Tapping opens the clock app.
            val alarmText = "⏰ " + a.format(DateTimeFormatter.ofPattern(if (use24) "HH:mm" else "h:mm a"))
            chips += alarmText to { SystemActions.openClock(ctx) }
        }
    }
    // Battery
    if (s.showBattery) {
        val icon = if (battery.charging) "⚡ " else "🔋 "
        chips += (icon + "${battery.level}%") to { SystemActions.openBatterySettings(ctx) }
    }
    // Weather
    weather?.let { w ->
        val desc = WeatherRepo.describe(w.code).first
        // describe returns a pair whose first part is the label. The weather chip's click does
        // nothing.
        chips += "$desc ${w.temp}°" to { }
    }
    // Events — separate which-day (date) from what-time
    // (time-of-day). Date label only for non-today events;
    // the trailing time portion can show relative text in
    // place of the absolute HH:MM.
    events.forEach { ev ->
        val zdt = Instant.ofEpochMilli(ev.start).atZone(ZoneId.systemDefault())
        // relativeText may still return null, and then the absolute time is used even with
        // calRelative on.
        val relText = if (s.calRelative) relativeText(ev) else null
        // For example, an all-day event tomorrow gets " · " plus dayLabel of that date, and
        // today's all-day event gets no suffix. A timed event today gives " · 14:30". One on
        // another day gives " · " plus dayLabel, a space and 14:30.
        val suffix = if (ev.allDay) {
            val evDate = AgendaRepo.dayOf(ev.start)
            if (evDate != LocalDate.now()) " · ${dayLabel(evDate)}" else ""
        } else {
            if (relText != null) " · $relText"
            else {
                val datePrefix = if (zdt.toLocalDate() != LocalDate.now())
                    "${dayLabel(zdt.toLocalDate())} " else ""
                " · ${datePrefix}${zdt.format(DateTimeFormatter.ofPattern(if (use24) "HH:mm" else "h:mm a"))}"
            }
        }
        // Tapping an event chip opens that event through AgendaRepo with the current settings.
        chips += "📅 ${ev.title}$suffix" to { AgendaRepo.open(ctx, ev, s) }
    }
    // Tasks due today — one summary chip
    if (s.showTasks && tasksToday > 0) {
        // Singular only for exactly one: 1 gives "☑ 1 task today" and 3 gives "☑ 3 tasks today".
        chips += "☑ $tasksToday task${if (tasksToday != 1) "s" else ""} today" to {
            Cobalt.open(ctx, "tasks")
        }
    }

    // The row shrinks away entirely when no item produced a chip.
    AnimatedVisibility(
        visible = chips.isNotEmpty(),
        enter = expandVertically() + fadeIn(),
        exit = shrinkVertically() + fadeOut()
    ) {
        FlowRow(
            modifier = Modifier.padding(top = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // Each chip is one ellipsized line. Its own action runs on click and the shared
            // onLongPress on long click.
            chips.forEach { (txt, action) ->
                Text(
                    txt,
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .combinedClickable(
                            onClick = action,
                            onLongClick = { onLongPress() }
                        )
                        .padding(horizontal = 0.dp, vertical = 2.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = labelStyle
                )
            }
        }
    }
}

/** Now-playing card, shown while media info is available and enabled in settings. */
@Composable
fun MediaCard(modifier: Modifier = Modifier) {
    // Shows a now-playing card while media is enabled in settings and Notifs.media holds a
    // session.
    val s = LocalSettings.current
    val t = LocalHome.current
    val ctx = LocalContext.current
    val media by Notifs.media.collectAsState()
    androidx.compose.animation.AnimatedVisibility(
        visible = s.showMedia && media != null,
        modifier = modifier,
        enter = expandVertically() + fadeIn(),
        exit = shrinkVertically() + fadeOut()
    ) {
        // During the exit animation media may already be null, so the content draws nothing rather
        // than failing.
        val m = media ?: return@AnimatedVisibility
        // A translucent panel that contrasts with the text: black behind light text, white behind
        // dark text, both at 28% alpha.
        val panel = (if (t.lightText) Color.Black else Color.White).copy(alpha = 0.28f)
        // Tapping the card starts the playing app's launch intent and does nothing when the
        // package has none.
        Row(
            modifier = Modifier.fillMaxWidth()
                .then(tidePanel(RoundedCornerShape(24.dp), panel))
                .clickable { ctx.packageManager.getLaunchIntentForPackage(m.pkg)?.let { SystemActions.start(ctx, it) } }
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.size(48.dp).clip(RoundedCornerShape(14.dp)).background(t.accent.copy(alpha = 0.3f), androidx.compose.ui.graphics.RectangleShape),
                contentAlignment = Alignment.Center
            ) {
                // Cropped album art when present, otherwise a music-note icon on the accent-tinted
                // square.
                m.art?.let { Image(it.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
                    ?: Icon(Icons.Rounded.MusicNote, contentDescription = null, tint = t.text)
            }
            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                // Cross-fades when the track title changes.
                AnimatedContent(targetState = m.title, label = "t") {
                    Text(it, color = t.text, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
                if (m.artist.isNotBlank()) Text(m.artist, color = t.subtext, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            IconButton(onClick = { m.controller.transportControls.skipToPrevious() }) {
                Icon(Icons.Rounded.SkipPrevious, "Previous", tint = t.text)
            }
            // The button pauses or plays based on the last reported playing flag. The icon
            // animates when that flag changes.
            IconButton(onClick = { if (m.playing) m.controller.transportControls.pause() else m.controller.transportControls.play() }) {
                AnimatedContent(targetState = m.playing, label = "pp") { playing ->
                    Icon(if (playing) Icons.Rounded.Pause else Icons.Rounded.PlayArrow, if (playing) "Pause" else "Play", tint = t.text)
                }
            }
            IconButton(onClick = { m.controller.transportControls.skipToNext() }) {
                Icon(Icons.Rounded.SkipNext, "Next", tint = t.text)
            }
        }
    }
}

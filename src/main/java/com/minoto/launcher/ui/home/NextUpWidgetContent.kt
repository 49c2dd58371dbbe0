/*
 * Lays out the next-up card's body from top to bottom: a label row with a countdown pill, then
 * either the next event's title and time line or a free-time message, then an optional tasks line.
 * Two equal weighted spacers share the spare height, so the middle block stays centred between the
 * header and the tasks line. Every value is worked out by the caller. The only action here is the
 * tasks line's click.
 */
package com.minoto.launcher.ui.home

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.system.AgendaRepo
import com.minoto.launcher.system.CalEvent
import com.minoto.launcher.system.Cobalt
import com.minoto.launcher.ui.theme.HomeColors
import java.time.LocalDate

/**
 * The next-up card's content: the next event with its countdown, or "You're free"
 * when nothing is coming, and a line for tasks due today when Cobalt is available.
 * Tapping the tasks line opens Cobalt's tasks.
 */
internal class NextUpWidgetContent(
    private val next: CalEvent?,
    private val colors: HomeColors,
    private val agenda: AgendaData,
    private val settings: LauncherSettings,
    private val todayTasks: Int,
    private val ctx: Context,
    private val h24: Boolean
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        with(scope) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("NEXT UP", modifier = Modifier.weight(1f), color = colors.subtext, fontSize = 10.sp,
                    fontWeight = FontWeight.Bold, letterSpacing = 1.4.sp)
                // The pill is drawn only when rel is non-null, and rel is always null when there
                // is no next event.
                val rel = next?.let { relativeText(it) }
                if (rel != null) Text(rel, color = colors.accent, fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.clip(CircleShape)
                        .background(colors.accent.copy(alpha = 0.16f))
                        .padding(horizontal = 8.dp, vertical = 2.dp))
            }
            // This spacer and the one below split the leftover height evenly.
            Spacer(Modifier.weight(1f))
            if (next == null) {
                Text("You're free", color = colors.text, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
                // Uses the same condition as the month card. Only a finished load with neither
                // permission nor Cobalt asks for access. In every other case, including while
                // loading, the generic message shows.
                val free = if (agenda.loaded && !agenda.perm && !agenda.cobalt)
                    "Allow calendar access to see events" else "Nothing else on your calendar soon"
                Text(free, color = colors.subtext, fontSize = 12.sp)
            } else {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A thin bar in the event's colour.
                    Box(Modifier.size(4.dp, 40.dp).clip(CircleShape).background(eventColor(next, settings, colors)))
                    Spacer(Modifier.width(10.dp))
                    Column {
                        // Long titles wrap to two lines and then end in an ellipsis.
                        Text(next.title, color = colors.text, fontSize = 19.sp, fontWeight = FontWeight.SemiBold,
                            lineHeight = 22.sp, overflow = TextOverflow.Ellipsis, maxLines = 2)
                        val day = AgendaRepo.dayOf(next.start)
                        // All-day events show "All day" whatever their date. Timed events get a
                        // dayLabel prefix only when the start day isn't today: an event tomorrow
                        // reads "<dayLabel> · 9:00 – 10:00", while one today reads just "9:00 –
                        // 10:00". The times are formatted by timeText according to h24.
                        val whenText = if (next.allDay) "All day"
                            else (if (day != LocalDate.now()) "${dayLabel(day)} · " else "") +
                                "${timeText(next.start, h24)} – ${timeText(next.end, h24)}"
                        // The location is appended only when calLocation is on and the location
                        // isn't blank.
                        val place = if (settings.calLocation && next.location.isNotBlank())
                            " · ${next.location}" else ""
                        Text("$whenText$place", color = colors.subtext, fontSize = 12.sp,
                            overflow = TextOverflow.Ellipsis, maxLines = 1)
                    }
                }
            }
            Spacer(Modifier.weight(1f))
            // The tasks line needs both Cobalt being available and the calTasks setting being on.
            if (agenda.cobalt && settings.calTasks) {
                // 0 gives "No tasks due today", 1 gives "1 task due today" and 3 gives "3 tasks
                // due today".
                val line = if (todayTasks == 0) "No tasks due today"
                    else "$todayTasks task${if (todayTasks == 1) "" else "s"} due today"
                Text(line, color = colors.subtext, fontSize = 12.sp,
                    modifier = Modifier.clip(RoundedCornerShape(8.dp)).clickable { Cobalt.open(ctx, "tasks") })
            }
        }
    }

}

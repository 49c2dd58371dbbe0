/*
 * Renders the agenda widget body: a header showing today's weekday and date with a day-count
 * subtitle, then a scrolling list of events grouped by day, up to six tasks, and a calendar
 * prompt. The header's two tap actions open the calendar or call onAdd with false, and each event
 * line opens its own event through AgendaRepo. The empty message and the calendar prompt both wait
 * for agenda.loaded, so neither shows while data is still loading.
 */
package com.minoto.launcher.ui.home

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.system.AgendaRepo
import com.minoto.launcher.system.CalEvent
import com.minoto.launcher.ui.theme.HomeColors
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

private class AgendaWidgetContent(
    private val s: LauncherSettings,
    private val ctx: Context,
    private val onAdd: (Boolean) -> Unit,
    private val events: List<CalEvent>,
    private val agenda: AgendaData,
    private val h: HomeColors,
    private val h24: Boolean
) {
    @Composable
    fun ColumnScope.Content() {
        // The pattern "EEEE d" gives the full weekday name and the day of month in the default
        // locale, for example "Tuesday 14".
        val title = LocalDate.now().format(DateTimeFormatter.ofPattern("EEEE d"))
        val subtitle = "Next ${s.calDays} days"
        WidgetHeader(title, subtitle, { AgendaRepo.openCalendar(ctx, s) }, { onAdd(false) })
        Spacer(Modifier.height(6.dp))
        // weight(1f) gives this column the height left under the header, and verticalScroll lets a
        // long list scroll inside it instead of being cut off.
        Column(Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState())) {
            // An empty list shows nothing until loading has finished, and the message appears only
            // after that.
            if (events.isEmpty() && agenda.loaded) {
                Text("Nothing planned ✨", Modifier.padding(vertical = 6.dp), color = h.subtext, fontSize = 13.sp)
            }
            // Events that started before today are listed under today
            val byDay = events.groupBy { event ->
                val day = AgendaRepo.dayOf(event.start)
                if (day.isBefore(LocalDate.now())) LocalDate.now() else day
            }
            // groupBy keeps the order in which keys first appear, so day sections follow the order
            // of events as given and are not sorted here.
            for ((day, dayEvents) in byDay) {
                Text(
                    dayLabel(day).uppercase(Locale.ROOT),
                    Modifier.padding(top = 6.dp, bottom = 2.dp),
                    color = h.subtext,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 1.2.sp
                )
                for (event in dayEvents) {
                    EventLine(event, s, h, h24, { AgendaRepo.open(ctx, event, s) })
                }
            }
            if (agenda.tasks.isNotEmpty()) {
                Text(
                    "TASKS",
                    Modifier.padding(top = 8.dp, bottom = 2.dp),
                    color = h.subtext,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 1.2.sp
                )
                // At most six tasks are listed, and any further tasks are left out with no "more"
                // marker.
                for (task in agenda.tasks.take(6)) {
                    TaskLine(task, h, h24)
                }
            }
            // The prompt sits below any events and tasks, and appears only once loading has
            // finished without permission.
            if (!agenda.perm && agenda.loaded) {
                NeedsCalendar()
            }
        }
    }
}

/*
 * Draws the month card's body from the shared monthState. The header reads that state to build its
 * title, and the chevrons and the dot write new months into it, so Compose recomposes the header
 * and the grid together. The grid is built by MonthWidgetGridLambda2 from the rows, firstDow, lead
 * and byDay handed in, plus monthState itself. invoke needs a ColumnScope because the grid box
 * takes its height by weight.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.content.Context
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.system.AgendaRepo
import com.minoto.launcher.system.CalEvent
import com.minoto.launcher.ui.theme.HomeColors
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

/** The month card's content: a header with the month name (and the year when it
 *  isn't this one), chevrons to page the month and a dot to jump back to this one,
 *  above the month grid. Tapping the month name opens the calendar. */
internal class MonthWidgetLambda1(
    private val agenda: AgendaData,
    private val today: LocalDate,
    private val colors: HomeColors,
    private val ctx: Context,
    private val settings: LauncherSettings,
    private val first: LocalDate,
    private val monthState: MutableState<YearMonth>,
    private val rows: Int,
    private val firstDow: DayOfWeek,
    private val lead: Int
,
    private val byDay: HashMap<LocalDate,List<CalEvent>>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        with(scope) {
            // Header: month name, a past-month chevron, a "today" dot, a next-month chevron.
            Row(verticalAlignment = Alignment.CenterVertically) {
                val month = monthState.value
                // Compares against the system clock's month rather than against today, so the dot
                // below is hidden exactly when the shown month is the current one.
                val inThisMonth = month == YearMonth.now()
                // The year is added only for other years: with today in 2025, March 2025 shows
                // "March" and March 2026 shows "March 2026". Month names follow the default
                // locale.
                val title = month.atDay(1).format(DateTimeFormatter.ofPattern(if (month.year == today.year) "MMMM" else "MMMM yyyy"))
                // weight(1f) gives the title all spare width, which pushes the chevrons to the
                // right. Clipping before clickable keeps the ripple rounded.
                Text(title, color = colors.text, fontSize = 15.sp, fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.weight(1f).clip(RoundedCornerShape(8.dp)).clickable {
                        // Reads monthState when tapped, not when composed, so after paging away
                        // the calendar opens at first instead of today.
                        AgendaRepo.openCalendar(ctx, settings, if (monthState.value != YearMonth.now()) first else today)
                    })
                // minusMonths rolls across years, so January 2025 becomes December 2024, and the
                // title then gains its year.
                Text("‹", color = colors.subtext, fontSize = 20.sp,
                    modifier = Modifier.clip(CircleShape)
                        .clickable { monthState.value = monthState.value.minusMonths(1) }
                        .padding(horizontal = 10.dp))
                if (!inThisMonth) {
                    Text("•", color = colors.accent, fontSize = 18.sp,
                        modifier = Modifier.clip(CircleShape)
                            .clickable { monthState.value = YearMonth.now() }
                            .padding(horizontal = 6.dp))
                }
                Text("›", color = colors.subtext, fontSize = 20.sp,
                    modifier = Modifier.clip(CircleShape)
                        .clickable { monthState.value = monthState.value.plusMonths(1) }
                        .padding(horizontal = 10.dp))
            }
            // weight(1f) gives the grid all the height left under the header row.
            Box(Modifier.fillMaxWidth().weight(1f)) {
                MonthWidgetGridLambda2(rows, firstDow, colors, lead, today, byDay, ctx, settings, monthState)(this)
            }
            // The notice waits for loading to finish and appears only when there is neither
            // calendar permission nor Cobalt.
            if (!agenda.perm && !agenda.cobalt && agenda.loaded) NeedsCalendar()
        }
    }

}

/*
 * Draws a month calendar that scales to its constraints: a header row of narrow weekday names
 * starting at firstDow, then rows week rows of seven cells each. Day numbers come from the month
 * in monthDelegate, shifted right by lead empty cells. Today is drawn in an accent circle and past
 * days are dimmed, and when calMonthDots is set, up to three event dots per day come from byDay.
 * Tapping a day opens the calendar at that date through AgendaRepo. Reading monthDelegate.value
 * during composition means a change of month recomposes the grid.
 */
package com.minoto.launcher.ui.home

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.system.AgendaRepo
import com.minoto.launcher.system.CalEvent
import com.minoto.launcher.ui.theme.HomeColors
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale
import kotlin.math.min

private class MonthWidgetDayContent(
    private val rows: Int,
    private val firstDow: DayOfWeek,
    private val h: HomeColors,
    private val lead: Int,
    private val today: LocalDate,
    private val byDay: HashMap<LocalDate, List<CalEvent>>,
    private val ctx: Context,
    private val s: LauncherSettings,
    private val monthDelegate: State<YearMonth>
) {
    @Composable
    fun BoxWithConstraintsScope.Content() {
        // One header row for the weekday names plus one row per week
        val rowHeight = maxHeight / (rows + 1)
        // The text size is the smallest of 42% of the row height, 36% of a column's width, and 15,
        // and never less than 9. For example, maxHeight 210dp with rows 6 gives 30dp rows, and
        // maxWidth 280dp gives 40dp columns, so min(12.6, 14.4, 15) = 12.6. The .value calls drop
        // the dp unit, so the number is reused as sp and dp below.
        val textSize = min(0.42f * rowHeight.value, min(maxWidth.value / 7 * 0.36f, 15.0f)).coerceAtLeast(9.0f)
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth().height(rowHeight)) {
                // DayOfWeek.plus wraps around the week, so starting from SATURDAY, i = 1 gives
                // SUNDAY.
                for (i in 0 until 7) {
                    Text(
                        firstDow.plus(i.toLong()).getDisplayName(TextStyle.NARROW, Locale.getDefault()),
                        Modifier.weight(1f).align(Alignment.CenterVertically),
                        color = h.subtext,
                        fontSize = (0.8f * textSize).sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
            for (row in 0 until rows) {
                Row(Modifier.fillMaxWidth().height(rowHeight)) {
                    for (col in 0 until 7) {
                        // Cells before the first day of the month are left empty
                        val index = row * 7 + col - lead
                        Box(Modifier.weight(1f).fillMaxSize(), contentAlignment = Alignment.Center) {
                            // Indices past the month's length also stay empty. For example, with
                            // lead 3, row 0 col 3 is index 0, which is day 1.
                            if (index >= 0 && index < monthDelegate.value.lengthOfMonth()) {
                                // atDay is 1-based, so index 0 maps to the 1st of the month.
                                val day = monthDelegate.value.atDay(index + 1)
                                val isToday = day == today
                                val dayEvents = byDay[day] ?: emptyList()
                                // Clipping before clickable keeps the touch area and ripple
                                // circular around the day.
                                Column(
                                    Modifier.clip(CircleShape)
                                        .clickable { AgendaRepo.openCalendar(ctx, s, day) }
                                        .padding(2.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // The circle is 1.9 times the text size, and it is filled with
                                    // the accent only for today.
                                    Box(
                                        Modifier.size((1.9f * textSize).dp).clip(CircleShape)
                                            .then(if (isToday) Modifier.background(h.accent, RectangleShape) else Modifier),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        val color = if (isToday) {
                                            // Dark text on a light accent, white text on a dark one
                                            if (h.accent.red * 0.3f + h.accent.green * 0.59f + h.accent.blue * 0.11f > 0.55f) {
                                                Color(0xFF0B1620)
                                            } else {
                                                Color.White
                                            }
                                        } else if (day.isBefore(today)) {
                                            // Past days use the subtext colour at 60% alpha, and
                                            // future days use the normal text colour.
                                            h.subtext.copy(alpha = 0.6f)
                                        } else {
                                            h.text
                                        }
                                        Text(
                                            (index + 1).toString(),
                                            color = color,
                                            fontSize = textSize.sp,
                                            fontWeight = if (isToday) FontWeight.SemiBold else FontWeight.Normal
                                        )
                                    }
                                    if (s.calMonthDots) {
                                        // The 5dp row is laid out even when a day has no events,
                                        // so every cell keeps the same height.
                                        Row(Modifier.height(5.dp), horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                                            // Only the first three events get a dot, so a busy day
                                            // looks the same as a day with exactly three events.
                                            for (event in dayEvents.take(3)) {
                                                Box(
                                                    Modifier.size(4.dp).clip(CircleShape)
                                                        .background(eventColor(event, s, h), RectangleShape)
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

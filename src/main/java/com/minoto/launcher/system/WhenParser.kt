/*
 * Turns a short event phrase into a title and start time in one pass. At most one date cue is
 * taken, checked in the order today, tonight, tomorrow/tmrw, then weekday, and cut out of the
 * text. Next comes the first token that looks like a time, which is also cut. Whatever is left is
 * tidied into the title. A missing day is then filled in, and the result becomes epoch millis in
 * the system zone.
 */
package com.minoto.launcher.system

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

/** A tiny natural-language time parser for event shorthand
 *  ("call mom tomorrow 10am", "gym today 7pm", "standup thu 9:30").
 *  Returns the cleaned title plus a start time (null when neither a
 *  date nor a time was recognized). Intentionally tiny + predictable:
 *  one date cue + one time cue. */
object WhenParser {
    private val days = listOf("mon", "tue", "wed", "thu", "fri", "sat", "sun")

    /** parsed result. [allDay] true when only a date was given. */
    data class Parsed(val title: String, val start: Long?, val allDay: Boolean)

    fun parse(text: String): Parsed {
        var day: LocalDate? = null
        var time: LocalTime? = null
        var rest = " ${text.trim()} "
        val l = rest.lowercase()

        // ── date cue ──
        when {
            // Cues are matched on the lowercased copy but cut from the original with (?i), so the
            // title keeps its casing; only the first matching branch applies, so "today" beats
            // "tomorrow".
            l.contains(Regex("""\btoday\b""")) -> { day = LocalDate.now(); rest = cut(rest, """(?i)\btoday\b""") }
            l.contains(Regex("""\btonight\b""")) -> {
                day = LocalDate.now(); time = LocalTime.of(19, 0)
                rest = cut(rest, """(?i)\btonight\b""")
            }
            l.contains(Regex("""\btomorrow\b|\btmrw\b""")) -> {
                day = LocalDate.now().plusDays(1)
                rest = cut(rest, """(?i)\b(tomorrow|tmrw)\b""")
            }
            else -> {
                // The optional day-name ending lets "thursday" match but not words such as
                // "monster", and an optional "on " before the day is removed along with it.
                val wd = Regex("""\b(on\s+)?(mon|tue|wed|thu|fri|sat|sun)(?:day|sday|nesday|rsday|urday)?\b""")
                    .find(l)
                if (wd != null) {
                    // ISO day-of-week value: Monday = 1 … Sunday = 7
                    val target = days.indexOf(wd.groupValues[2]) + 1
                    // The search starts from tomorrow, so naming today's weekday gives next week:
                    // on a Thursday, "thu" lands seven days ahead.
                    var d = LocalDate.now().plusDays(1)
                    while (d.dayOfWeek.value != target) d = d.plusDays(1)
                    day = d; rest = rest.removeRange(wd.range)
                }
            }
        }

        // ── time cue ──
        val tm = Regex("""(?i)\b(at\s+)?(\d{1,2})(?::(\d{2}))?\s*(am|pm)?\b""").let { rx ->
            rx.findAll(rest).firstOrNull { it.groups[4]?.value?.isNotEmpty() == true ||
                it.groups[3]?.value?.isNotEmpty() == true ||
                it.groups[1]?.value?.isNotEmpty() == true }
        }
        if (tm != null) {
            var h = tm.groups[2]!!.value.toInt()
            val mn = tm.groups[3]?.value?.toIntOrNull() ?: 0
            val ap = tm.groups[4]?.value?.lowercase()
            // For example, 7pm becomes 19 and 12am becomes 0, while 12pm stays 12; "9:30" with no
            // suffix is read as 09:30.
            if (ap == "pm" && h < 12) h += 12
            if (ap == "am" && h == 12) h = 0
            // Out-of-range values such as "25:00" are not treated as a time and stay in the title.
            if (h in 0..23 && mn in 0..59) {
                time = LocalTime.of(h, mn); rest = rest.removeRange(tm.range)
            }
        }

        val title = rest.replace(Regex("\\s+"), " ")
            .trim().trim(',', '-').trim()

        // A time with no date means the next occurrence: at 20:00, "9am" means tomorrow, but
        // "10pm" means today.
        if (day == null && time != null) day = if (time.isAfter(LocalTime.now())) LocalDate.now() else LocalDate.now().plusDays(1)
        val start = if (day != null) {
            (if (time != null) day.atTime(time) else day.atStartOfDay())
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        } else null
        // If the cues used up all the text, the trimmed input becomes the title; allDay holds only
        // when a date has no time, so "tonight" is never all-day.
        return Parsed(title.ifBlank { text.trim() }, start, allDay = day != null && time == null)
    }

    /**
     * The cue is replaced with a space rather than removed, so the words on each side stay apart
     * until the title is tidied.
     */
    private fun cut(s: String, re: String) = s.replace(Regex(re), " ")
}

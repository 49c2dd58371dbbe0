package com.minoto.launcher.system

import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId

/** Quick add's shorthand: one date cue and one time cue, the rest is the title. */
class WhenParserTest {
    private fun at(day: LocalDate, time: LocalTime = LocalTime.MIDNIGHT) =
        LocalDateTime.of(day, time).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    private val tomorrow = LocalDate.now().plusDays(1)

    @Test
    fun dateAndTimeCuesBecomeTheStartAndTheRestTheTitle() {
        assertEquals(WhenParser.Parsed("Dentist", at(tomorrow, LocalTime.of(14, 0)), false),
            WhenParser.parse("Dentist tomorrow at 2pm"))
        assertEquals(WhenParser.Parsed("buy milk", null, false), WhenParser.parse("buy milk"))
        // A date alone is an all-day event; the title falls back to the text.
        assertEquals(WhenParser.Parsed("tomorrow", at(tomorrow), true), WhenParser.parse("tomorrow"))
        assertEquals(WhenParser.Parsed("Lunch", at(tomorrow, LocalTime.NOON), false), WhenParser.parse("Lunch tmrw 12pm"))
        assertEquals(WhenParser.Parsed("Release", at(tomorrow, LocalTime.MIDNIGHT), false), WhenParser.parse("Release tomorrow 12am"))
    }

    @Test
    fun weekdaysLandInTheComingWeekAndImpossibleTimesStayInTheTitle() {
        var thu = LocalDate.now().plusDays(1)
        while (thu.dayOfWeek != DayOfWeek.THURSDAY) thu = thu.plusDays(1)
        assertEquals(WhenParser.Parsed("standup", at(thu, LocalTime.of(9, 30)), false), WhenParser.parse("standup on Thursday 9:30"))
        assertEquals(WhenParser.Parsed("gym", at(thu), true), WhenParser.parse("gym thu"))
        assertEquals(WhenParser.Parsed("meet 25:00", null, false), WhenParser.parse("meet 25:00"))
        // A word that only starts like a weekday is no date cue.
        assertEquals(WhenParser.Parsed("Sunset walk", null, false), WhenParser.parse("Sunset walk"))
    }
}

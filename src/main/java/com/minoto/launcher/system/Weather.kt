package com.minoto.launcher.system

import java.time.LocalDate

/** Weather via Open-Meteo. Geocode the city, then fetch current + 7-day. Each day is (date, code, (max, min)). */
data class Weather(val city: String, val temp: Int, val code: Int, val high: Int, val low: Int, val days: List<Triple<LocalDate, Int, Pair<Int, Int>>>, val fetchedAt: Long)

/*
 * Fetches current and seven-day weather for a city name and serves it from a single in-memory
 * entry. get geocodes the name to coordinates with one request, fetches the forecast with a
 * second, and maps the JSON into a Weather. Both requests go through http on the IO dispatcher.
 * describe turns a weather code from that result into an icon and label.
 */
package com.minoto.launcher.system

import com.minoto.launcher.data.TempUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.LocalDate

object WeatherRepo {
    @Volatile
    private var cache: Pair<String, Weather>? = null   // key = city|unit

    /** Scheme and host for both requests (e.g. "http://127.0.0.1:8080"); null keeps Open-Meteo's own. */
    @Volatile
    var baseUrl: String? = null

    private fun http(url: String): String {
        val c = URL(url).openConnection() as HttpURLConnection
        c.connectTimeout = 8000; c.readTimeout = 8000
        c.setRequestProperty("User-Agent", "TideLauncher/1.0")
        // The connection is disconnected once the body has been read or the request has failed.
        return try { c.inputStream.bufferedReader().use { it.readText() } } finally { c.disconnect() }
    }

    /** WMO code → (icon, label). */
    fun describe(code: Int): Pair<String, String> = when (code) {
        // Any code not listed falls through to the generic thermometer entry.
        0 -> Pair("☀️", "Clear"); 1 -> Pair("🌤️", "Mostly clear"); 2 -> Pair("⛅", "Partly cloudy")
        3 -> Pair("☁️", "Cloudy"); 45, 48 -> Pair("🌫️", "Fog")
        51, 53, 55, 56, 57 -> Pair("🌦️", "Drizzle")
        61, 63, 65, 66, 67, 80, 81, 82 -> Pair("🌧️", "Rain")
        71, 73, 75, 77, 85, 86 -> Pair("🌨️", "Snow")
        95, 96, 99 -> Pair("⛈️", "Storm")
        else -> Pair("🌡️", "Weather")
    }

    /** null if blank, offline or city unknown. Cached for 30 min. */
    suspend fun get(city: String, unit: TempUnit, force: Boolean = false): Weather? = withContext(Dispatchers.IO) {
        if (city.isBlank()) return@withContext null
        // The key uses the untrimmed city, so "Paris" and " Paris" are cached separately even
        // though the query trims.
        val key = "$city|$unit"
        // A result fetched 29 minutes ago is returned without a network call, while one 30 minutes
        // old or a forced call triggers a refetch.
        cache?.takeIf { !force && it.first == key && System.currentTimeMillis() - it.second.fetchedAt < 30 * 60 * 1000 }?.let { return@withContext it.second }
        try {
            val geo = JSONObject(http((baseUrl ?: "https://geocoding-api.open-meteo.com") + "/v1/search?count=1&name=" + URLEncoder.encode(city.trim(), "UTF-8")))
            // An unknown city returns null without touching the cache.
            val r = geo.optJSONArray("results")?.optJSONObject(0) ?: return@withContext null
            val lat = r.getDouble("latitude"); val lon = r.getDouble("longitude")
            val unitParam = if (unit == TempUnit.F) "&temperature_unit=fahrenheit" else ""
            val wx = JSONObject(http((baseUrl ?: "https://api.open-meteo.com") + "/v1/forecast?latitude=$lat&longitude=$lon&current=temperature_2m,weather_code&daily=weather_code,temperature_2m_max,temperature_2m_min&timezone=auto&forecast_days=7$unitParam"))
            val cur = wx.getJSONObject("current"); val daily = wx.getJSONObject("daily")
            val dates = daily.getJSONArray("time"); val codes = daily.getJSONArray("weather_code")
            val maxs = daily.getJSONArray("temperature_2m_max"); val mins = daily.getJSONArray("temperature_2m_min")
            // Daily highs and lows are truncated (21.7 becomes 21), while the current temperature
            // is rounded (21.7 becomes 22).
            val days = (0 until dates.length()).map { i ->
                Triple(LocalDate.parse(dates.getString(i)), codes.getInt(i), Pair(maxs.getDouble(i).toInt(), mins.getDouble(i).toInt()))
            }
            // Today's high and low come from the first daily entry, or 0 when no days came back.
            Weather(r.optString("name", city), Math.round(cur.getDouble("temperature_2m")).toInt(), cur.getInt("weather_code"),
                days.firstOrNull()?.third?.first ?: 0, days.firstOrNull()?.third?.second ?: 0, days, System.currentTimeMillis())
                .also { cache = Pair(key, it) }
        } catch (_: Throwable) { null }
    }
}

/*
 * Stands in for Open-Meteo: a small HTTP server on 127.0.0.1 (an ephemeral port) answering the two
 * requests the launcher's weather makes, GET /v1/search (geocoding: name, count) and
 * GET /v1/forecast (latitude, longitude, current=temperature_2m,weather_code,
 * daily=weather_code,temperature_2m_max,temperature_2m_min, forecast_days, temperature_unit).
 * Answers are computed from its own small city table: each city has coordinates, a current
 * temperature in °C, a weather code and a daily swing; °F is converted from °C. A name it does not
 * know gets a search answer without `results`, as Open-Meteo gives; unknown coordinates get 400.
 * [requests] counts the requests served. Point WeatherRepo.baseUrl at [url].
 */
package host

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.util.concurrent.atomic.AtomicInteger

class WeatherServer : AutoCloseable {
    data class City(val name: String, val country: String, val lat: Double, val lon: Double,
                    val tempC: Double, val code: Int, val swingC: Double)

    val cities = listOf(
        City("Lisbon", "Portugal", 38.72, -9.14, 21.4, 1, 5.0),
        City("Oslo", "Norway", 59.91, 10.75, -3.6, 71, 3.0),
        City("London", "United Kingdom", 51.51, -0.13, 11.0, 61, 4.0),
        City("Cairo", "Egypt", 30.04, 31.24, 31.7, 0, 7.0),
    )

    val requests = AtomicInteger()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/v1/search") { ex -> answer(ex) { q -> search(q) } }
        server.createContext("/v1/forecast") { ex -> answer(ex) { q -> forecast(q) } }
        server.start()
    }

    override fun close() = server.stop(0)

    private fun answer(ex: HttpExchange, body: (Map<String, String>) -> JSONObject?) {
        requests.incrementAndGet()
        val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val json = body(q)
        val bytes = (json ?: JSONObject().put("error", true).put("reason", "Invalid request")).toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(if (json == null) 400 else 200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun search(q: Map<String, String>): JSONObject {
        val name = q["name"].orEmpty().trim()
        val count = q["count"]?.toIntOrNull() ?: 10
        val found = cities.filter { it.name.startsWith(name, ignoreCase = true) && name.isNotEmpty() }.take(count)
        val out = JSONObject().put("generationtime_ms", 0.1)
        if (found.isNotEmpty()) out.put("results", JSONArray(found.map {
            JSONObject().put("name", it.name).put("country", it.country).put("latitude", it.lat).put("longitude", it.lon)
        }))
        return out
    }

    private fun forecast(q: Map<String, String>): JSONObject? {
        val lat = q["latitude"]?.toDoubleOrNull() ?: return null
        val lon = q["longitude"]?.toDoubleOrNull() ?: return null
        val c = cities.firstOrNull { Math.abs(it.lat - lat) < 0.01 && Math.abs(it.lon - lon) < 0.01 } ?: return null
        val f = q["temperature_unit"] == "fahrenheit"
        fun t(celsius: Double) = if (f) Math.round((celsius * 9 / 5 + 32) * 10) / 10.0 else celsius
        val days = (q["forecast_days"]?.toIntOrNull() ?: 7).coerceIn(1, 16)
        val today = LocalDate.now()
        // Each following day is a degree warmer than the one before, around the city's own swing.
        val daily = JSONObject()
            .put("time", JSONArray((0 until days).map { today.plusDays(it.toLong()).toString() }))
            .put("weather_code", JSONArray((0 until days).map { c.code }))
            .put("temperature_2m_max", JSONArray((0 until days).map { t(c.tempC + c.swingC / 2 + it) }))
            .put("temperature_2m_min", JSONArray((0 until days).map { t(c.tempC - c.swingC / 2 + it) }))
        return JSONObject().put("latitude", c.lat).put("longitude", c.lon)
            .put("current_units", JSONObject().put("temperature_2m", if (f) "°F" else "°C"))
            .put("current", JSONObject().put("temperature_2m", t(c.tempC)).put("weather_code", c.code))
            .put("daily", daily)
    }
}

/*
 * Runs WeatherRepo against a local WeatherServer. Each test points WeatherRepo.baseUrl at the
 * server first and clears it afterwards. The server's request counter tells network fetches apart
 * from cache hits, and closing the server makes it unreachable.
 */
package com.minoto.launcher.system

import com.minoto.launcher.data.TempUnit
import host.WeatherServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/** WeatherRepo against the local stand-in for Open-Meteo. */
@RunWith(RobolectricTestRunner::class)
class WeatherRepoTest {
    private lateinit var server: WeatherServer

    @Before
    fun start() {
        server = WeatherServer()
        WeatherRepo.baseUrl = server.url
    }

    @After
    fun stop() {
        server.close()
        // The shared WeatherRepo.baseUrl is cleared so no later test inherits this server's URL.
        WeatherRepo.baseUrl = null
    }

    @Test
    fun cityWeatherInBothUnitsAndTheCacheKeepsTheSecondReadOffTheNetwork() = runBlocking {
        // The stand-in has Lisbon at 21.4 °C, code 1, with a 5 °C swing around it.
        val c = WeatherRepo.get("Lisbon", TempUnit.C, force = true)!!
        assertEquals(listOf(21, 23, 18), listOf(c.temp, c.high, c.low))
        assertEquals("Mostly clear", WeatherRepo.describe(c.code).second)
        assertEquals(7, c.days.size)
        assertEquals(LocalDate.now(), c.days[0].first)
        // One forced fetch counts two requests on the server.
        assertEquals(2, server.requests.get())

        // The same city and unit without force comes from the cache, so the count stays at 2.
        assertEquals(c, WeatherRepo.get("Lisbon", TempUnit.C))
        assertEquals(2, server.requests.get())

        val f = WeatherRepo.get("Lisbon", TempUnit.F)!!
        assertEquals(listOf(71, 75, 66), listOf(f.temp, f.high, f.low))
        // The cache keeps units apart: Fahrenheit fetches again, which adds two more requests.
        assertEquals(4, server.requests.get())
    }

    @Test
    fun unknownCityOrUnreachableServerGivesNoWeather() = runBlocking {
        assertNull(WeatherRepo.get("Atlantis", TempUnit.C))
        // An unknown city stops after a single request and yields null.
        assertEquals(1, server.requests.get())

        server.close()
        // With the server closed, a forced read gives null rather than throwing.
        assertNull(WeatherRepo.get("Oslo", TempUnit.C, force = true))
    }
}

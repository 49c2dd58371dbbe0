/*
 * Checks ThemeEngine under Robolectric: resolve builds light and dark schemes from a ThemeConfig,
 * and scheme builds one scheme from a seed, a palette style and a 0.0 argument. The tests compare
 * background luminance, black backgrounds, primary hue against the seed, primary chroma and the
 * order of surface luminances.
 */
package com.minoto.launcher.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class ThemeEngineTest {
    private val ctx = ApplicationProvider.getApplicationContext<android.content.Context>()

    /**
     * Shortest distance around the 360-degree hue circle, so 350 and 10 are 20 apart, not 340.
     */
    private fun hueDistance(a: Float, b: Float) = abs(a - b).let { minOf(it, 360f - it) }

    @Test
    fun seedGivesLightAndDarkSchemesOfItsHueAndBlackModeBlackensOnlyDark() {
        val seed = 0xFFE5735C.toInt()   // coral
        val t = ThemeEngine.resolve(ctx, ThemeConfig(mode = ThemeMode.Black, source = ColorSource.Seed, seed = seed))
        assertTrue(t.light.background.luminance() > 0.5f)
        assertEquals(Color.Black, t.dark.background)
        assertTrue(t.black)
        // Both schemes must keep the seed's hue within 25 degrees.
        assertTrue(hueDistance(ThemeEngine.hueOf(t.light.primary.toArgb()), ThemeEngine.hueOf(seed)) < 25f)
        assertTrue(hueDistance(ThemeEngine.hueOf(t.dark.primary.toArgb()), ThemeEngine.hueOf(seed)) < 25f)
        val dark = ThemeEngine.resolve(ctx, ThemeConfig(mode = ThemeMode.Dark, source = ColorSource.Seed, seed = seed))
        // Dark mode keeps a non-black background, so the black one comes from Black mode alone.
        assertNotEquals(Color.Black, dark.dark.background)
    }

    @Test
    fun paletteStyleChangesTheScheme() {
        val seed = 0xFF1E88A8.toInt()
        val tonal = ThemeEngine.scheme(seed, false, PaletteStyle.TonalSpot, 0.0)
        val mono = ThemeEngine.scheme(seed, false, PaletteStyle.Monochrome, 0.0)
        // Monochrome keeps the primary near grey, below chroma 5, while TonalSpot keeps it
        // colourful, above 20.
        assertTrue(ThemeEngine.chromaOf(mono.primary.toArgb()) < 5f)
        assertTrue(ThemeEngine.chromaOf(tonal.primary.toArgb()) > 20f)
        // Light surfaces run from the dim one up to the lowest container, the lightest.
        assertTrue(tonal.surfaceDim.luminance() < tonal.surfaceContainer.luminance())
        assertTrue(tonal.surfaceContainer.luminance() < tonal.surfaceContainerLowest.luminance())
    }
}

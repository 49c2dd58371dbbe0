/*
 * Checks SettingsStore's JSON persistence: an update is saved under key json in the tide_settings
 * preferences, and fromJson reads it back. Older or odd blobs are read with fallbacks.
 */
package com.minoto.launcher.data

import androidx.test.core.app.ApplicationProvider
import com.minoto.launcher.freshStores
import com.minoto.launcher.ui.theme.PaletteStyle
import com.minoto.launcher.ui.theme.ThemeConfig
import com.minoto.launcher.ui.theme.ThemeMode
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {

    @Test
    fun updateIsStoredAsJsonAndReadsBackWhole() {
        val ctx = ApplicationProvider.getApplicationContext<android.content.Context>()
        freshStores(ctx)
        SettingsStore.update {
            it.copy(
                theme = ThemeConfig(mode = ThemeMode.Black, seed = 0xFF7E57C2.toInt(), style = PaletteStyle.Rainbow),
                font = FontChoice.Lora, textSize = 19.5f, homeMode = HomeMode.Grid,
                glassMode = GlassMode.Liquid, glassDensity = 0.8f, calHidden = setOf(3L, 9L),
                grid = GridConfig(cols = 6, dockBg = BgShape.Pill, gestures = mapOf("swipeUp" to "Search|")),
            )
        }
        val raw = ctx.getSharedPreferences("tide_settings", 0).getString("json", null)!!
        val back = SettingsStore.fromJson(JSONObject(raw))
        // The grid is compared separately because reading back fills in default gestures that the
        // stored value lacks. The stored grid holds only swipeUp, so the grid is the one part that
        // differs.
        assertEquals(SettingsStore.value.copy(grid = back.grid), back)
        assertEquals(6, back.grid.cols)
        assertEquals(BgShape.Pill, back.grid.dockBg)
        assertEquals("Search|", back.grid.gestures["swipeUp"])
        // the defaults fill the other gesture keys
        assertEquals("Notifications|", back.grid.gestures["swipeDown"])
    }

    @Test
    fun oldBlobsTurnGlassOffAndNeverStartInWallpaperOnly() {
        // An integer textSize is read as 30f, and an unknown font name falls back to the default
        // font.
        val old = JSONObject().put("glassIcons", true).put("glassSearch", true).put("wallpaperOnly", true)
            .put("textSize", 30).put("font", "NoSuchFont")
        val s = SettingsStore.fromJson(old)
        assertFalse(s.glassIcons)
        assertFalse(s.glassSearch)
        assertFalse(s.wallpaperOnly)
        assertEquals(30f, s.textSize)
        assertEquals(LauncherSettings().font, s.font)
        // A blob written by toJson keeps glassIcons on, so only the older blob above has glass
        // switched off.
        val current = SettingsStore.fromJson(JSONObject(SettingsStore.toJson(LauncherSettings(glassIcons = true)).toString()))
        assertEquals(true, current.glassIcons)
    }
}

/*
 * Checks three things about GridConfigJson: it round-trips a config through its JSON text, it
 * clamps out-of-range counts, and it retunes older saved looks only where they still hold the old
 * defaults.
 */
package com.minoto.launcher.data

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GridConfigJsonTest {

    @Test
    fun savedConfigReadsBackAndCountsAreClamped() {
        val g = GridConfig(cols = 5, rows = 7, drawerGroups = listOf(DrawerGroup("g1", "Work", listOf("a/b"))),
            drawerFolders = listOf("f1"), dots = DotStyle.Count, dockOpacity = 0.3f)
        assertEquals(g, GridConfigJson.fromJson(JSONObject(GridConfigJson.toJson(g).toString())))
        // Traced out-of-range values: rows 20 reads back as 14, dockPages 0 as 1, and cols 1 as 2.
        val wild = JSONObject(GridConfigJson.toJson(g).toString()).put("rows", 20).put("dockPages", 0).put("cols", 1)
        val c = GridConfigJson.fromJson(wild)
        assertEquals(14, c.rows)
        assertEquals(1, c.dockPages)
        assertEquals(2, c.cols)
        // A null object yields the default config.
        assertEquals(GridConfig(), GridConfigJson.fromJson(null))
    }

    @Test
    fun oldLookIsRetunedOnlyWhereTheUserKeptTheOldDefault() {
        // lookV 1: dock at the old default, folders re-chosen by the user
        val v1 = JSONObject().put("dockOpacity", 0.30).put("dockMargin", 12.0)
            .put("folderBg", "Dark").put("folderOpacity", 0.55).put("indicator", "Pill").put("cols", 6)
        val g = GridConfigJson.fromJson(v1)
        assertEquals(GridConfig().dockOpacity, g.dockOpacity)
        // The old blob's Pill indicator is read back as Dots, while cols 6 is kept as stored.
        assertEquals(PageIndicator.Dots, g.indicator)
        assertEquals(6, g.cols)
        // freshConfig resets the folder look to the presets after the retune
        assertEquals(GridConfig().folderBg, g.folderBg)
        // a lookV 3 config is left as it is
        val v3 = JSONObject(GridConfigJson.toJson(GridConfig(indicator = PageIndicator.Pill, dockCols = 7)).toString())
        assertEquals(PageIndicator.Pill, GridConfigJson.fromJson(v3).indicator)
        assertEquals(7, GridConfigJson.fromJson(v3).dockCols)
    }
}

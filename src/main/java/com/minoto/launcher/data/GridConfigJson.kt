/*
 * Converts a GridConfig to and from a flat JSONObject, and upgrades the look settings of configs
 * saved before lookV 3. fromJson reads every known key through read, which falls back to a default
 * GridConfig value for each missing or unusable key. It then passes the result and the raw JSON to
 * migrateLook, which checks the saved lookV marker. toJson writes the same keys with enums as
 * their names, and always stamps lookV 3. A config that has been saved once and read back is
 * therefore never migrated again.
 */
package com.minoto.launcher.data

import com.minoto.launcher.data.GridKt.DEFAULT_GRID_GESTURES
import com.minoto.launcher.data.GridKt.strings
import kotlin.math.abs
import org.json.JSONArray
import org.json.JSONObject

/** The full (de)serialization of [GridConfig]. */
internal object GridConfigJson {
    /**
     * Looks up the stored string and matches it exactly and case-sensitively against each
     * constant's name. A missing key or an unknown name falls back to the default, so renaming an
     * enum constant silently resets saved values to the default rather than failing.
     */
    private inline fun <reified E : Enum<E>> JSONObject.optEnum(key: String, default: E): E {
        val s = optString(key, "")
        return enumValues<E>().firstOrNull { it.name == s } ?: default
    }

    /**
     * Floats are stored as JSON numbers, which org.json reads back as doubles. If the key is
     * absent or its value can't be read as a number, the default is used; otherwise the double is
     * narrowed back to Float.
     */
    private fun JSONObject.optFloat(k: String, d: Float) = optDouble(k, d.toDouble()).toFloat()

    /** One-time retune to the newer look defaults. Each step fires only if that key still holds its OLD default
     *  (so a value the user deliberately re-chose survives); strings are keyed off the saved NAME, floats off nearEqual.
     *  Configs saved at lookV 2 only get the fresh presets; lookV 3 and above are left as they are. */
    private fun migrateLook(j: JSONObject, g: GridConfig): GridConfig {
        // A config with no lookV key counts as version 1. One written by toJson always carries 3,
        // so a single save after the upgrade stops this from running again.
        if (j.optInt("lookV", 1) >= 3) return g              // already migrated
        // v2 configs skip the per-key retune below and only take the fresh presets
        if (j.optInt("lookV", 1) >= 2)
            // Only the presets are applied here; the per-key checks below are meant for version-1
            // configs alone.
            return g.freshConfig()
        // Each step below copies the running value, so later checks see the fields that earlier
        // steps already changed.
        var g = g
        // The colour test uses the raw saved name, defaulting to "Theme" when the key is missing,
        // so a user who picked a non-default colour keeps the old look. The opacity must also
        // still be near the old default. For example, a saved 0.302 differs from 0.30 by 0.002,
        // below the 0.005 tolerance, so it is treated as untouched.
        if (j.optString("dockColor", "Theme") == "Theme" && nearEqual(g.dockOpacity, .30f)) g = g.copy(dockColor = BgColor.Auto, dockOpacity = .14f)
        // The margin is not linked to any colour key and is retuned purely on its float value.
        if (nearEqual(g.dockMargin, 12f)) g = g.copy(dockMargin = 16f)
        // Drawer and folder use the same two-part test as the dock: the saved colour name must
        // still be "Theme" and the opacity must match the old value within the tolerance.
        if (j.optString("drawerBg", "Theme") == "Theme" && nearEqual(g.drawerOpacity, .88f)) g = g.copy(drawerBg = BgColor.Auto, drawerOpacity = .55f)
        if (j.optString("folderBg", "Theme") == "Theme" && nearEqual(g.folderOpacity, .55f)) g = g.copy(folderBg = BgColor.Auto, folderOpacity = .18f)
        // The search bar gets the same treatment; its colour and opacity are not among the fields
        // that freshConfig overwrites afterwards.
        if (j.optString("searchBg", "Theme") == "Theme" && nearEqual(g.searchOpacity, .75f)) g = g.copy(searchBg = BgColor.Auto, searchOpacity = .16f)
        // Version-1 configs get the presets after the per-key retune, so both paths end with
        // freshConfig.
        return g.freshConfig()
    }

    /** Resets the dock, drawer and folder look keys to the current presets; a Pill indicator becomes Dots. */
    private fun GridConfig.freshConfig(): GridConfig {
        // A freshly built GridConfig supplies the current defaults that are copied across for the
        // preset fields.
        val d = GridConfig()
        // Some fields take the defaults' values, while others are set to fixed literals here, such
        // as a drawer opacity of 1 and 4 folder columns. Tabs are turned on only when the user
        // already has drawer groups, so an empty tab strip is never switched on. The grid size,
        // labels, gestures and groups are left as the user set them.
        return copy(
            indicator = if (indicator == PageIndicator.Pill) PageIndicator.Dots else indicator,
            swipeHint = false,
            dock = true, dockCols = 5,
            dockBg = d.dockBg, dockColor = d.dockColor, dockOpacity = d.dockOpacity, dockCustom = d.dockCustom,
            dockLabels = false, dockIconSize = d.dockIconSize, dockMargin = d.dockMargin,
            dockCorner = d.dockCorner, dockHeight = d.dockHeight, dockPadH = d.dockPadH, dockBottom = d.dockBottom,
            dockBorder = true, dockShadow = false, dockBlur = false,
            drawerIconSize = d.drawerIconSize, drawerBg = d.drawerBg, drawerOpacity = 1f, drawerCard = false,
            drawerSearchStyle = d.drawerSearchStyle, drawerFrequent = false, drawerTabs = drawerGroups.isNotEmpty(),
            drawerAnim = DrawerAnim.Rise, folderPreview = FolderPreview.Grid,
            folderShape = d.folderShape, folderBg = d.folderBg, folderOpacity = d.folderOpacity,
            folderWindow = FolderWindow.Popup, folderCols = 4,
        )
    }
    /**
     * The tolerance absorbs the float drift from the save and parse round trip. A stored 0.55 may
     * come back as 0.5500000119, which still counts as equal to 0.55.
     */
    private fun nearEqual(a: Float, b: Float) = abs(a - b) < .005f

    /**
     * Builds the config key by key, falling back to the matching field of d whenever a key is
     * absent. Counts that size a grid are clamped to fixed ranges, so a stored rows of 20 becomes
     * 14 and dockPages 0 becomes 1. Other numbers, such as labelLines and defaultPage, are taken
     * as stored. Drawer groups skip array entries that are not objects, and a group without a name
     * gets "Group". The gestures map starts from DEFAULT_GRID_GESTURES and is overlaid with the
     * saved map. Saved keys therefore win, and defaults fill in any that are missing. lookV is not
     * read here; only migrateLook uses it.
     */
    private fun read(j: JSONObject, d: GridConfig): GridConfig = GridConfig(
        cols = j.optInt("cols", d.cols).coerceIn(2, 12),
        rows = j.optInt("rows", d.rows).coerceIn(2, 14),
        subgrid = j.optBoolean("subgrid", d.subgrid),
        padH = j.optFloat("padH", d.padH),
        padV = j.optFloat("padV", d.padV),
        iconSize = j.optFloat("iconSize", d.iconSize),
        labels = j.optBoolean("labels", d.labels),
        labelSize = j.optFloat("labelSize", d.labelSize),
        labelLines = j.optInt("labelLines", d.labelLines),
        labelColor = j.optEnum("labelColor", d.labelColor),
        labelShadow = j.optBoolean("labelShadow", d.labelShadow),
        infinite = j.optBoolean("infinite", d.infinite),
        effect = j.optEnum("effect", d.effect),
        indicator = j.optEnum("indicator", d.indicator),
        indicatorTop = j.optBoolean("indicatorTop", d.indicatorTop),
        wallpaperScroll = j.optBoolean("wallpaperScroll", d.wallpaperScroll),
        lockDesktop = j.optBoolean("lockDesktop", d.lockDesktop),
        overlap = j.optBoolean("overlap", d.overlap),
        defaultPage = j.optInt("defaultPage", d.defaultPage),
        search = j.optEnum("search", d.search),
        searchStyle = j.optEnum("searchStyle", d.searchStyle),
        searchBg = j.optEnum("searchBg", d.searchBg),
        searchOpacity = j.optFloat("searchOpacity", d.searchOpacity),
        autoAdd = j.optBoolean("autoAdd", d.autoAdd),
        feedback = j.optEnum("feedback", d.feedback),
        dock = j.optBoolean("dock", d.dock),
        dockCols = j.optInt("dockCols", d.dockCols).coerceIn(2, 10),
        dockPages = j.optInt("dockPages", d.dockPages).coerceIn(1, 5),
        dockBg = j.optEnum("dockBg", d.dockBg),
        dockColor = j.optEnum("dockColor", d.dockColor),
        dockOpacity = j.optFloat("dockOpacity", d.dockOpacity),
        dockCustom = j.optInt("dockCustom", d.dockCustom),
        dockLabels = j.optBoolean("dockLabels", d.dockLabels),
        dockIconSize = j.optFloat("dockIconSize", d.dockIconSize),
        dockMargin = j.optFloat("dockMargin", d.dockMargin),
        drawerStyle = j.optEnum("drawerStyle", d.drawerStyle),
        drawerCols = j.optInt("drawerCols", d.drawerCols).coerceIn(2, 10),
        drawerRows = j.optInt("drawerRows", d.drawerRows).coerceIn(2, 12),
        drawerIconSize = j.optFloat("drawerIconSize", d.drawerIconSize),
        drawerLabels = j.optBoolean("drawerLabels", d.drawerLabels),
        drawerBg = j.optEnum("drawerBg", d.drawerBg),
        drawerOpacity = j.optFloat("drawerOpacity", d.drawerOpacity),
        drawerCustom = j.optInt("drawerCustom", d.drawerCustom),
        drawerCard = j.optBoolean("drawerCard", d.drawerCard),
        drawerSearch = j.optEnum("drawerSearch", d.drawerSearch),
        drawerSearchStyle = j.optEnum("drawerSearchStyle", d.drawerSearchStyle),
        drawerFrequent = j.optBoolean("drawerFrequent", d.drawerFrequent),
        drawerSort = j.optEnum("drawerSort", d.drawerSort),
        drawerTabs = j.optBoolean("drawerTabs", d.drawerTabs),
        drawerGroups = j.optJSONArray("drawerGroups")?.let { a ->
            List(a.length()) { a.optJSONObject(it) }.filterNotNull()
                .map { DrawerGroup(it.optString("id"), it.optString("name", "Group"), strings(it.optJSONArray("apps"))) }
        } ?: emptyList(),
        drawerFolders = strings(j.optJSONArray("drawerFolders")),
        drawerFoldersHide = j.optBoolean("drawerFoldersHide", d.drawerFoldersHide),
        drawerAnim = j.optEnum("drawerAnim", d.drawerAnim),
        drawerScrubber = j.optBoolean("drawerScrubber", d.drawerScrubber),
        drawerEffect = j.optEnum("drawerEffect", d.drawerEffect),
        folderPreview = j.optEnum("folderPreview", d.folderPreview),
        folderShape = j.optEnum("folderShape", d.folderShape),
        folderBg = j.optEnum("folderBg", d.folderBg),
        folderOpacity = j.optFloat("folderOpacity", d.folderOpacity),
        folderCustom = j.optInt("folderCustom", d.folderCustom),
        folderWindow = j.optEnum("folderWindow", d.folderWindow),
        folderCols = j.optInt("folderCols", d.folderCols).coerceIn(2, 6),
        folderTapFirst = j.optBoolean("folderTapFirst", d.folderTapFirst),
        normalize = j.optBoolean("normalize", d.normalize),
        dots = j.optEnum("dots", d.dots),
        dotColor = j.optEnum("dotColor", d.dotColor),
        dotCustom = j.optInt("dotCustom", d.dotCustom),
        dotSpot = j.optEnum("dotSpot", d.dotSpot),
        dotSize = j.optFloat("dotSize", d.dotSize),
        gestures = (DEFAULT_GRID_GESTURES + (j.optJSONObject("gestures")?.let { o ->
            o.keys().asSequence().associateWith { o.optString(it) }
        } ?: emptyMap())),
        swipeHint = j.optBoolean("swipeHint", d.swipeHint),
        widgetCorner = j.optFloat("widgetCorner", d.widgetCorner),
        dockCorner = j.optFloat("dockCorner", d.dockCorner), dockHeight = j.optFloat("dockHeight", d.dockHeight),
        dockPadH = j.optFloat("dockPadH", d.dockPadH), dockBottom = j.optFloat("dockBottom", d.dockBottom),
        dockBorder = j.optBoolean("dockBorder", d.dockBorder), dockShadow = j.optBoolean("dockShadow", d.dockShadow),
        dockBlur = j.optBoolean("dockBlur", d.dockBlur), dockReveal = j.optEnum("dockReveal", d.dockReveal),
        dockSearchBelow = j.optBoolean("dockSearchBelow", d.dockSearchBelow),
        dockLabelSize = j.optFloat("dockLabelSize", d.dockLabelSize),
    )

    /**
     * The entry point for loading a stored config. It must be given the same JSON that was read,
     * because the migration checks raw saved names and the lookV marker.
     */
    fun fromJson(j: JSONObject?): GridConfig {
        val d = GridConfig()
        // With no stored config the current defaults are returned as they are, and no migration
        // runs.
        if (j == null) return d
        // read runs first so that migrateLook sees values that are already clamped and defaulted,
        // while still being able to consult the raw keys.
        return migrateLook(j, read(j, d))
    }

    /**
     * The inverse of read: every key that read looks up is written here. A field added to
     * GridConfig needs a line in both methods, or it will reset to its default on every reload.
     */
    fun toJson(g: GridConfig): JSONObject {
        val o = JSONObject()
        o.put("cols", g.cols)
        o.put("rows", g.rows)
        o.put("subgrid", g.subgrid)
        o.put("padH", g.padH)
        o.put("padV", g.padV)
        o.put("iconSize", g.iconSize)
        o.put("labels", g.labels)
        o.put("labelSize", g.labelSize)
        o.put("labelLines", g.labelLines)
        // Enums are stored by name, the form that optEnum matches on read.
        o.put("labelColor", g.labelColor.name)
        o.put("labelShadow", g.labelShadow)
        o.put("infinite", g.infinite)
        o.put("effect", g.effect.name)
        o.put("indicator", g.indicator.name)
        o.put("indicatorTop", g.indicatorTop)
        o.put("wallpaperScroll", g.wallpaperScroll)
        o.put("lockDesktop", g.lockDesktop)
        o.put("overlap", g.overlap)
        o.put("defaultPage", g.defaultPage)
        o.put("search", g.search.name)
        o.put("searchStyle", g.searchStyle.name)
        o.put("searchBg", g.searchBg.name)
        o.put("searchOpacity", g.searchOpacity)
        o.put("autoAdd", g.autoAdd)
        o.put("feedback", g.feedback.name)
        o.put("lookV", 3)   // marks the config as already migrated for migrateLook
        o.put("swipeHint", g.swipeHint)
        o.put("widgetCorner", g.widgetCorner)
        o.put("dockCorner", g.dockCorner)
        o.put("dockHeight", g.dockHeight)
        o.put("dockPadH", g.dockPadH)
        o.put("dockBottom", g.dockBottom)
        o.put("dockBorder", g.dockBorder)
        o.put("dockShadow", g.dockShadow)
        o.put("dockBlur", g.dockBlur)
        o.put("dockReveal", g.dockReveal.name)
        o.put("dockSearchBelow", g.dockSearchBelow)
        o.put("dockLabelSize", g.dockLabelSize)
        o.put("dock", g.dock)
        o.put("dockCols", g.dockCols)
        o.put("dockPages", g.dockPages)
        o.put("dockBg", g.dockBg.name)
        o.put("dockColor", g.dockColor.name)
        o.put("dockOpacity", g.dockOpacity)
        o.put("dockCustom", g.dockCustom)
        o.put("dockLabels", g.dockLabels)
        o.put("dockIconSize", g.dockIconSize)
        o.put("dockMargin", g.dockMargin)
        o.put("drawerStyle", g.drawerStyle.name)
        o.put("drawerCols", g.drawerCols)
        o.put("drawerRows", g.drawerRows)
        o.put("drawerIconSize", g.drawerIconSize)
        o.put("drawerLabels", g.drawerLabels)
        o.put("drawerBg", g.drawerBg.name)
        o.put("drawerOpacity", g.drawerOpacity)
        o.put("drawerCustom", g.drawerCustom)
        o.put("drawerCard", g.drawerCard)
        o.put("drawerSearch", g.drawerSearch.name)
        o.put("drawerSearchStyle", g.drawerSearchStyle.name)
        o.put("drawerFrequent", g.drawerFrequent)
        o.put("drawerSort", g.drawerSort.name)
        o.put("drawerTabs", g.drawerTabs)
        // Each group becomes an object with id, name and an array of its app strings. This is the
        // shape that read rebuilds into DrawerGroup values.
        val groups = JSONArray()
        for (group in g.drawerGroups) {
            groups.put(JSONObject().put("id", group.id).put("name", group.name)
                .put("apps", JSONArray(group.apps)))
        }
        o.put("drawerGroups", groups)
        // The folder list is written as a plain array of strings, which read turns back into a
        // list through strings.
        o.put("drawerFolders", JSONArray(g.drawerFolders))
        o.put("drawerFoldersHide", g.drawerFoldersHide)
        o.put("drawerAnim", g.drawerAnim.name)
        o.put("drawerScrubber", g.drawerScrubber)
        o.put("drawerEffect", g.drawerEffect.name)
        o.put("folderPreview", g.folderPreview.name)
        o.put("folderShape", g.folderShape.name)
        o.put("folderBg", g.folderBg.name)
        o.put("folderOpacity", g.folderOpacity)
        o.put("folderCustom", g.folderCustom)
        o.put("folderWindow", g.folderWindow.name)
        o.put("folderCols", g.folderCols)
        o.put("folderTapFirst", g.folderTapFirst)
        o.put("normalize", g.normalize)
        o.put("dots", g.dots.name)
        o.put("dotColor", g.dotColor.name)
        o.put("dotCustom", g.dotCustom)
        o.put("dotSpot", g.dotSpot.name)
        o.put("dotSize", g.dotSize)
        // The whole gestures map is written, including entries equal to the defaults. On read they
        // simply override the same default values again.
        o.put("gestures", JSONObject(g.gestures))
        return o
    }
}

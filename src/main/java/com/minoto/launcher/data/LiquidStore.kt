/*
 * Holds the launcher's Liquid Home settings and per-key launch-hour histograms in memory as
 * StateFlows, and mirrors both into one SharedPreferences file as JSON strings under "json" and
 * "hours". init must run first: it loads both values once, and until then update changes memory
 * only and recordLaunch does nothing. Every config change goes through update, which writes toJson
 * output to storage. On load, fromJson fills missing keys with defaults and clamps numeric ranges.
 */
package com.minoto.launcher.data

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

/**
 * Персист и реактив конфига Liquid Home: init(ctx); потом всё
 * через [config] (StateFlow). Сериализация — ручная через org.json.
 * Плюс счётчик использования (час запуска).
 */
object LiquidStore {
    /**
     * Assigned only inside init; update and recordLaunch check isInitialized before touching it.
     */
    private lateinit var prefs: SharedPreferences

    /**
     * Emits a default LiquidConfig until init replaces it with the stored one.
     */
    private val _config = MutableStateFlow(LiquidConfig())
    val config: StateFlow<LiquidConfig> = _config.asStateFlow()

    /** ключ → гистограмма запусков по часам суток. */
    private val _hours = MutableStateFlow<Map<String, IntArray>>(emptyMap())
    /**
     * Each value is a 24-slot array indexed by hour of day. recordLaunch swaps in a new map and a
     * new array, so earlier emitted arrays are never changed in place.
     */
    val hours: StateFlow<Map<String, IntArray>> = _hours.asStateFlow()

    /** Синхронно читаемый нынешний конфиг. */
    val value: LiquidConfig get() = _config.value

    /**
     * Synchronized together with the isInitialized guard makes loading happen once. Later calls
     * return early and never reload from storage.
     */
    @Synchronized
    fun init(ctx: Context) {
        if (::prefs.isInitialized) return
        prefs = ctx.applicationContext.getSharedPreferences("tide_liquid", Context.MODE_PRIVATE)
        // Битый/старый json не роняет запуск: сбой парсинга → дефолт.
        _config.value = prefs.getString("json", null)?.let { s ->
            runCatching { fromJson(JSONObject(s)) }.getOrNull()
        } ?: LiquidConfig()
        // Each stored array becomes exactly 24 ints: missing or non-numeric slots read as 0
        // through optInt, and extra entries are dropped. Any parse failure yields an empty map
        // rather than a partial one.
        _hours.value = prefs.getString("hours", null)?.let { s ->
            runCatching {
                val o = JSONObject(s)
                o.keys().asSequence().associateWith { k ->
                    val a = o.getJSONArray(k)
                    IntArray(24) { a.optInt(it) }
                }
            }.getOrNull()
        } ?: emptyMap()
    }

    /** Обновить конфиг точечно; ничего не делает, если значение не изменилось. */
    @Synchronized
    fun update(f: (LiquidConfig) -> LiquidConfig) {
        val cur = _config.value
        val next = f(cur)
        // If f returns an equal config, nothing is emitted and nothing is written.
        if (next == cur) return
        _config.value = next
        // Before init the new config lives only in memory and is lost on restart.
        if (::prefs.isInitialized) {
            prefs.edit().putString("json", toJson(next).toString()).apply()
        }
    }

    /** +1 к часу запуска для key. */
    fun recordLaunch(key: String) {
        // Launches recorded before init are dropped, not queued.
        if (!::prefs.isInitialized) return
        // Local wall-clock hour 0..23, used directly as the array index.
        val h = java.time.LocalTime.now().hour
        val cur = _hours.value.toMutableMap()
        // A key not seen before starts from zeros. For example, a first launch at 14:30 gives an
        // array with slot 14 = 1 and all other slots 0.
        val arr = (cur[key] ?: IntArray(24)).copyOf()
        arr[h]++
        cur[key] = arr
        _hours.value = cur
        // The whole histogram map is re-serialized and rewritten on every launch.
        val o = JSONObject()
        cur.forEach { (k, v) -> o.put(k, org.json.JSONArray(v.toList())) }
        prefs.edit().putString("hours", o.toString()).apply()
    }

    // ─── (de)serialization ────────────────────────────────────────────────

    fun toJson(c: LiquidConfig): JSONObject = JSONObject().apply {
        // Enums are stored by name, so renaming a constant makes the stored value fall back to the
        // default on load.
        put("wall", c.wall.name)
        put("liveKind", c.liveKind)
        put("livePalette", c.livePalette)
        put("liveSpeed", c.liveSpeed.toDouble())
        put("liveIntensity", c.liveIntensity.toDouble())
        put("fps", c.fps.name)
        put("tilt", c.tilt)
        put("idleStop", c.idleStop)
        put("stillAsSystem", c.stillAsSystem)
        put("photo", c.photo)
        put("photoOverlay", c.photoOverlay)
        put("wallBlur", c.wallBlur.toDouble())
        put("depth", c.depth)
        put("tapRipple", c.tapRipple)
        put("cols", c.cols)
        put("rows", c.rows)
        put("iconSize", c.iconSize.toDouble())
        put("labels", c.labels)
        put("labelSize", c.labelSize.toDouble())
        put("cornerPct", c.cornerPct)
        put("tint", c.tint.name)
        put("tintColor", c.tintColor)
        put("dock", c.dock)
        put("dockSlots", c.dockSlots)
        put("dockTint", c.dockTint.toDouble())
        put("searchPill", c.searchPill)
        put("dots", c.dots.name)
        put("effect", c.effect.name)
        put("defaultPage", c.defaultPage)
        put("liquidFolders", c.liquidFolders)
        put("folderHighlight", c.folderHighlight)
        put("wobble", c.wobble)
        put("removeAnim", c.removeAnim)
        put("clock", c.clock.name)
        put("clockScale", c.clockScale.toDouble())
        put("clockDate", c.clockDate)
        put("clockRows", c.clockRows)
        put("transparency", c.transparency.toDouble())
        put("blur", c.blur.toDouble())
        put("refraction", c.refraction.toDouble())
        put("glassDepth", c.glassDepth)
        put("swipeDown", c.swipeDown.name)
        // Sets are stored as arrays in their iteration order and read back as sets, so duplicates
        // collapse.
        put("ccTiles", org.json.JSONArray(c.ccTiles))
        put("stillApps", org.json.JSONArray(c.stillApps.toList()))
        put("stillUntil", c.stillUntil)
        put("pauseApps", org.json.JSONArray(c.pauseApps.toList()))
        put("pauseSecs", c.pauseSecs)
        put("rhythm", c.rhythm)
        put("screenTime", c.screenTime)
    }

    /** Значение enum по имени из JSON; неизвестное или пустое имя → def. */
    private inline fun <reified E : Enum<E>> enum(o: JSONObject, key: String, def: E): E {
        val s = o.optString(key, "")
        // Matching is exact and case-sensitive. An absent key reads as "" and matches no constant.
        return enumValues<E>().firstOrNull { it.name == s } ?: def
    }

    /**
     * Reads any JSON number as double and narrows it to Float. A missing or non-numeric key gives
     * def.
     */
    private fun f(o: JSONObject, key: String, def: Float) = o.optDouble(key, def.toDouble()).toFloat()

    /**
     * Builds every field from o. Unknown keys are ignored, so partial or foreign JSON still yields
     * a full config.
     */
    fun fromJson(o: JSONObject): LiquidConfig {
        // Default instance supplying the fallback for most absent keys.
        val d = LiquidConfig()
        fun strs(key: String): List<String>? = o.optJSONArray(key)?.let { a ->
            (0 until a.length()).map { a.optString(it) }
        }
        // Out-of-range stored numbers are clamped, not rejected. For example, cols = 9 loads as 6
        // and blur = -3 loads as 0. photo, photoOverlay, wallBlur, defaultPage, clockScale,
        // stillApps, stillUntil and pauseApps fall back to fixed literals instead of d's values.
        // iconSize, labelSize, dockTint, tintColor and defaultPage are not clamped.
        return LiquidConfig(
            wall = enum(o, "wall", d.wall),
            liveKind = o.optString("liveKind", d.liveKind),
            livePalette = o.optString("livePalette", d.livePalette),
            liveSpeed = f(o, "liveSpeed", d.liveSpeed).coerceIn(0.1f, 3f),
            liveIntensity = f(o, "liveIntensity", d.liveIntensity).coerceIn(0f, 1f),
            fps = enum(o, "fps", d.fps),
            tilt = o.optBoolean("tilt", d.tilt),
            idleStop = o.optBoolean("idleStop", d.idleStop),
            stillAsSystem = o.optBoolean("stillAsSystem", d.stillAsSystem),
            photo = o.optString("photo", ""),
            photoOverlay = o.optString("photoOverlay", ""),
            wallBlur = f(o, "wallBlur", 0f),
            depth = o.optBoolean("depth", d.depth),
            tapRipple = o.optBoolean("tapRipple", d.tapRipple),
            cols = o.optInt("cols", d.cols).coerceIn(3, 6),
            rows = o.optInt("rows", d.rows).coerceIn(4, 8),
            iconSize = f(o, "iconSize", d.iconSize),
            labels = o.optBoolean("labels", d.labels),
            labelSize = f(o, "labelSize", d.labelSize),
            cornerPct = o.optInt("cornerPct", d.cornerPct).coerceIn(0, 50),
            tint = enum(o, "tint", d.tint),
            tintColor = o.optInt("tintColor", d.tintColor),
            dock = o.optBoolean("dock", d.dock),
            dockSlots = o.optInt("dockSlots", d.dockSlots).coerceIn(3, 6),
            dockTint = f(o, "dockTint", d.dockTint),
            searchPill = o.optBoolean("searchPill", d.searchPill),
            dots = enum(o, "dots", d.dots),
            effect = enum(o, "effect", d.effect),
            defaultPage = o.optInt("defaultPage", 0),
            liquidFolders = o.optBoolean("liquidFolders", d.liquidFolders),
            folderHighlight = o.optBoolean("folderHighlight", d.folderHighlight),
            wobble = o.optBoolean("wobble", d.wobble),
            removeAnim = o.optBoolean("removeAnim", d.removeAnim),
            clock = enum(o, "clock", d.clock),
            clockScale = f(o, "clockScale", 1f).coerceIn(0.5f, 1.6f),
            clockDate = o.optBoolean("clockDate", d.clockDate),
            clockRows = o.optInt("clockRows", d.clockRows).coerceIn(1, 5),
            transparency = f(o, "transparency", d.transparency).coerceIn(0f, 1f),
            blur = f(o, "blur", d.blur).coerceIn(0f, 40f),
            refraction = f(o, "refraction", d.refraction).coerceIn(0f, 1f),
            glassDepth = o.optBoolean("glassDepth", d.glassDepth),
            swipeDown = enum(o, "swipeDown", d.swipeDown),
            ccTiles = strs("ccTiles") ?: d.ccTiles,
            stillApps = strs("stillApps")?.toSet() ?: emptySet(),
            stillUntil = o.optLong("stillUntil", 0L),
            pauseApps = strs("pauseApps")?.toSet() ?: emptySet(),
            pauseSecs = o.optInt("pauseSecs", d.pauseSecs).coerceIn(2, 30),
            rhythm = o.optBoolean("rhythm", d.rhythm),
            screenTime = o.optBoolean("screenTime", d.screenTime),
        )
    }

    /** Заменить конфиг целиком из импортированного JSON. */
    fun importJson(o: JSONObject) = update { fromJson(o) }
}

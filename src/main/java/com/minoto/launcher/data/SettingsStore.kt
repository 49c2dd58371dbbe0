/*
 * Holds the launcher's settings in memory as a StateFlow and keeps a JSON copy of them in one
 * SharedPreferences string. The init method loads that string once. The update method replaces the
 * in-memory value and rewrites the whole blob. Readers either collect settings or read value. The
 * fromJson and toJson methods are a matched pair: every key toJson writes is one fromJson reads.
 * Missing, unknown or malformed fields fall back to defaults or are clamped, and a "setV" marker
 * tells records without the glass options apart from newer ones.
 */
package com.minoto.launcher.data

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import android.content.Context
import android.content.SharedPreferences

import com.minoto.launcher.ui.theme.ColorSource
import com.minoto.launcher.ui.theme.PaletteStyle
import com.minoto.launcher.ui.theme.ThemeConfig
import com.minoto.launcher.ui.theme.ThemeMode

import org.json.JSONArray
import org.json.JSONObject

/**
 * The single source of truth for appearance + behavior settings.
 *
 * Every tweak in Settings writes here via [update]; readers observe [settings] as a StateFlow.
 * Persistence is one JSON blob in SharedPreferences. Fields are tolerant of missing or unknown
 * enum values (falling back to the defaults).
 */
object SettingsStore {

    /**
     * Late-initialised by init, so init must run before update; otherwise the edit call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences
    /**
     * Starts as a default LauncherSettings, so collectors get a usable value even before init has
     * loaded anything from disk.
     */
    private val _settings = MutableStateFlow(LauncherSettings())
    /**
     * Read-only view of the mutable flow; only update, init and importJson change what it emits.
     */
    val settings: StateFlow<LauncherSettings> = _settings.asStateFlow()

    /**
     * Synchronous snapshot of the current settings, for callers that need one reading rather than
     * a subscription.
     */
    val value: LauncherSettings
        get() = _settings.value

    /**
     * Shares the object's lock with update, so a load can't interleave with a write, and the
     * isInitialized check and assignment happen as one step.
     */
    @Synchronized
    fun init(ctx: Context) {
        // Makes init idempotent: later calls, even with another Context, keep the first prefs and
        // never reload or reset the current value.
        if (::prefs.isInitialized) return
        // Uses the application context rather than the one passed in, so the store holding prefs
        // doesn't keep an Activity alive.
        prefs = ctx.applicationContext.getSharedPreferences("tide_settings", Context.MODE_PRIVATE)
        // getString returns null when nothing has been saved yet, which skips parsing and drops to
        // the default assignment below.
        prefs.getString("json", null)?.let { raw ->
            runCatching { fromJson(JSONObject(raw)) }.getOrNull()?.let {
                // Both a bad JSON string and an exception thrown inside fromJson are caught by
                // runCatching and become null, so only a fully parsed result reaches this
                // assignment.
                _settings.value = it
                // Non-local return out of init through the inline let calls, so a successful load
                // is not overwritten by the default assignment that follows.
                return
            }
        }
        // Nothing stored, or the stored blob could not be parsed.
        _settings.value = LauncherSettings()
    }

    /**
     * Synchronized so two concurrent transforms each see the result of the previous one instead of
     * both starting from the same old value.
     */
    @Synchronized
    fun update(transform: (LauncherSettings) -> LauncherSettings) {
        // The new value is computed before anything is assigned, so a transform that throws leaves
        // both the flow and the stored blob unchanged.
        val next = transform(_settings.value)
        // Collectors see the new value at once; the disk write below happens afterwards and does
        // not delay them.
        _settings.value = next
        // Every change rewrites the whole blob under the single key "json". apply() commits to
        // memory now and writes to disk in the background, so there is no failure result here.
        prefs.edit().putString("json", toJson(next).toString()).apply()
    }

    /** Import a previously exported JSON blob over the current theme/preferences. */
    fun importJson(json: JSONObject) {
        // The transform ignores the current settings, so keys missing from the imported blob take
        // LauncherSettings defaults, not the user's present values. A blob fromJson can't parse
        // throws out of here and changes nothing. The parsed result is persisted through update
        // like any other edit.
        update { fromJson(json) }
    }

    // ---- JSON (manual, tolerant, easy to extend) -------------------------------------------
    private inline fun <reified E : Enum<E>> JSONObject.optEnum(name: String, default: E): E =
        runCatching { enumValueOf<E>(optString(name, default.name)) }.getOrDefault(default)

    /** Parses a settings blob written by [toJson]; missing keys take their defaults. */
    fun fromJson(o: JSONObject): LauncherSettings {
        // Default instance whose fields supply most fallbacks below, so changing a default in
        // LauncherSettings changes what missing keys become. Fields given a literal fallback
        // instead keep that literal whatever LauncherSettings declares.
        val d = LauncherSettings()
        // Records saved before setV 2 get the glass options turned off.
        val legacy = o.optInt("setV", 1) < 2
        // Only the seed falls back to the LauncherSettings theme. Mode, source, style and contrast
        // use the literal defaults written here, and an unrecognised enum name in any t_ key
        // becomes that default through optEnum.
        val theme = ThemeConfig(
            mode = o.optEnum("t_mode", ThemeMode.System),
            source = o.optEnum("t_source", ColorSource.System),
            seed = o.optInt("t_seed", d.theme.seed),
            style = o.optEnum("t_style", PaletteStyle.TonalSpot),
            contrast = o.optDouble("t_contrast", 0.0).toFloat(),
        )
        // Each argument reads its own key on its own, so the order of keys in the blob does not
        // matter and unknown keys are ignored. Wrongly typed scalars fall back through the opt
        // getters. The getInt and getJSONObject calls inside the widget collections throw instead,
        // which fails the whole parse.
        return LauncherSettings(
            theme = theme,
            font = o.optEnum("font", d.font),
            clockFont = o.optEnum("clockFont", d.clockFont),
            textSize = o.optDouble("textSize", d.textSize.toDouble()).toFloat(),
            labelWeight = o.optInt("labelWeight", d.labelWeight),
            uppercaseLabels = o.optBoolean("uppercaseLabels", d.uppercaseLabels),
            rowSpacing = o.optDouble("rowSpacing", d.rowSpacing.toDouble()).toFloat(),
            textShadow = o.optBoolean("textShadow", d.textShadow),
            wallpaperDim = o.optDouble("wallpaperDim", d.wallpaperDim.toDouble()).toFloat(),
            blurDrawer = o.optBoolean("blurDrawer", d.blurDrawer),
            accentLabels = o.optBoolean("accentLabels", d.accentLabels),
            textTone = o.optEnum("textTone", d.textTone),
            labelColor = o.optEnum("labelColor", if (o.optBoolean("accentLabels")) ClockColor.Accent else d.labelColor),
            labelCustomColor = o.optInt("labelCustomColor", d.labelCustomColor),
            letterSpacing = o.optDouble("letterSpacing", 0.0).toFloat(),
            italicLabels = o.optBoolean("italicLabels"),
            previewLines = o.optInt("previewLines", 1),
            sideMargin = o.optDouble("sideMargin", 28.0).toFloat(),
            topSpacing = o.optDouble("topSpacing", 28.0).toFloat(),
            headerPos = o.optEnum("headerPos", d.headerPos),
            alphabetSize = o.optDouble("alphabetSize", 11.0).toFloat(),
            alphabetAccent = o.optBoolean("alphabetAccent", true),
            drawerOpacity = o.optDouble("drawerOpacity", 0.45).toFloat(),
            drawerHeaders = o.optBoolean("drawerHeaders", true),
            drawerSort = o.optEnum("drawerSort", d.drawerSort),
            drawerScale = o.optDouble("drawerScale", 0.92).toFloat(),
            iconShadow = o.optBoolean("iconShadow"),
            drawerBgMode = o.optEnum("drawerBgMode", d.drawerBgMode),
            openAnim = o.optEnum("openAnim", d.openAnim),
            openSpeed = o.optEnum("openSpeed", d.openSpeed),
            homeEntrance = o.optEnum("homeEntrance", d.homeEntrance),
            closeAnim = o.optEnum("closeAnim", d.closeAnim),
            closeSpeed = o.optEnum("closeSpeed", d.closeSpeed),
            listAnimations = o.optBoolean("listAnimations", d.listAnimations),
            showIcons = o.optBoolean("showIcons", d.showIcons),
            iconSize = o.optDouble("iconSize", d.iconSize.toDouble()).toFloat(),
            iconShape = o.optEnum("iconShape", d.iconShape),
            themedIcons = o.optBoolean("themedIcons", d.themedIcons),
            uniIcon = o.optEnum("uniIcon", d.uniIcon),
            uniColor = o.optInt("uniColor", d.uniColor),
            uniStrength = o.optDouble("uniStrength", d.uniStrength.toDouble()).toFloat().coerceIn(0f, 1f),
            uniPlate = o.optBoolean("uniPlate", d.uniPlate),
            iconPack = o.optString("iconPack", d.iconPack),
            align = o.optEnum("align", d.align),
            listPosition = o.optEnum("listPosition", d.listPosition),
            alphabetSide = o.optEnum("alphabetSide", d.alphabetSide),
            alphabetAlwaysVisible = o.optBoolean("alphabetAlwaysVisible", d.alphabetAlwaysVisible),
            waveIntensity = o.optDouble("waveIntensity", d.waveIntensity.toDouble()).toFloat(),
            haptics = o.optBoolean("haptics", d.haptics),
            hideStatusBar = o.optBoolean("hideStatusBar", d.hideStatusBar),
            lockLayout = o.optBoolean("lockLayout", d.lockLayout),
            clockStyle = o.optEnum("clockStyle", d.clockStyle),
            clockSize = o.optDouble("clockSize", 1.0).toFloat(),
            clockColor = o.optEnum("clockColor", d.clockColor),
            clockCustomColor = o.optInt("clockCustomColor", d.clockCustomColor),
            clockAlign = o.optEnum("clockAlign", d.clockAlign),
            dateStyle = o.optEnum("dateStyle", d.dateStyle),
            clockWeight = o.optInt("clockWeight", 0),
            clockSpacing = o.optDouble("clockSpacing", 0.0).toFloat(),
            clockSeparator = o.optString("clockSeparator", ":"),
            clockLeadingZero = o.optBoolean("clockLeadingZero"),
            clockShowAmPm = o.optBoolean("clockShowAmPm", true),
            clockShadow = o.optBoolean("clockShadow"),
            clockOpacity = o.optDouble("clockOpacity", 1.0).toFloat(),
            clockItalic = o.optBoolean("clockItalic"),
            clockAnimated = o.optBoolean("clockAnimated", true),
            dateSize = o.optDouble("dateSize", 1.0).toFloat(),
            dateColor = o.optEnum("dateColor", d.dateColor),
            dateUppercase = o.optBoolean("dateUppercase"),
            dateWeight = o.optInt("dateWeight", 500),
            analogSeconds = o.optBoolean("analogSeconds", true),
            analogNumbers = o.optBoolean("analogNumbers"),
            analogTicks = o.optBoolean("analogTicks", true),
            analogFace = o.optBoolean("analogFace", true),
            clockTap = o.optEnum("clockTap", d.clockTap),
            clockTapApp = o.optString("clockTapApp"),
            dateTap = o.optEnum("dateTap", d.dateTap),
            dateTapApp = o.optString("dateTapApp"),
            hourFormat = o.optEnum("hourFormat", d.hourFormat),
            showSeconds = o.optBoolean("showSeconds", d.showSeconds),
            showDate = o.optBoolean("showDate", d.showDate),
            showBattery = o.optBoolean("showBattery", d.showBattery),
            showNextAlarm = o.optBoolean("showNextAlarm", d.showNextAlarm),
            showEvents = o.optBoolean("showEvents", d.showEvents),
            showWeather = o.optBoolean("showWeather", d.showWeather),
            weatherCity = o.optString("weatherCity", d.weatherCity),
            tempUnit = o.optEnum("tempUnit", d.tempUnit),
            showMedia = o.optBoolean("showMedia", d.showMedia),
            notifPreviews = o.optBoolean("notifPreviews", d.notifPreviews),
            notifBadges = o.optBoolean("notifBadges", d.notifBadges),
            showSuggestions = o.optBoolean("showSuggestions", d.showSuggestions),
            suggestionCount = o.optInt("suggestionCount", d.suggestionCount),
            swipeDown = o.optEnum("swipeDown", d.swipeDown),
            swipeUp = o.optEnum("swipeUp", d.swipeUp),
            doubleTap = o.optEnum("doubleTap", d.doubleTap),
            homePress = o.optEnum("homePress", d.homePress),
            swipeDownApp = o.optString("swipeDownApp"),
            swipeUpApp = o.optString("swipeUpApp"),
            doubleTapApp = o.optString("doubleTapApp"),
            homePressApp = o.optString("homePressApp"),
            searchEngine = o.optEnum("searchEngine", d.searchEngine),
            searchContacts = o.optBoolean("searchContacts", d.searchContacts),
            autoKeyboard = o.optBoolean("autoKeyboard", d.autoKeyboard),
            launchOnEnter = o.optBoolean("launchOnEnter", d.launchOnEnter),
            widgets = o.optJSONArray("widgets")?.let { a -> List(a.length()) { a.getInt(it) } } ?: emptyList(),
            widgetHeights = o.optJSONObject("widgetHeights")?.let { m -> m.keys().asSequence().associate { k -> k.toInt() to m.getInt(k) } } ?: emptyMap(),
            onboarded = o.optBoolean("onboarded", false),
            homeMode = o.optEnum("homeMode", d.homeMode),
            grid = GridConfigJson.fromJson(o.optJSONObject("grid")),
            packFallback = o.optBoolean("packFallback", d.packFallback),
            seaGlass = o.optBoolean("seaGlass", d.seaGlass),
            glassStrength = o.optEnum("glassStrength", d.glassStrength),
            glassTint = o.optBoolean("glassTint", d.glassTint),
            glassMode = o.optEnum("glassMode", d.glassMode),
            glassDensity = o.optDouble("glassDensity", d.glassDensity.toDouble()).toFloat(),
            glassRefraction = o.optDouble("glassRefraction", d.glassRefraction.toDouble()).toFloat(),
            glassTilt = o.optBoolean("glassTilt", d.glassTilt),
            calDays = o.optInt("calDays", d.calDays).coerceIn(1, 60),
            calAllDay = o.optBoolean("calAllDay", d.calAllDay),
            calDeclined = o.optBoolean("calDeclined", d.calDeclined),
            calHidden = o.optJSONArray("calHidden")?.let { a -> List(a.length()) { a.optLong(it) }.toSet() } ?: emptySet(),
            calCobalt = o.optBoolean("calCobalt", d.calCobalt),
            calTasks = o.optBoolean("calTasks", d.calTasks),
            calColors = o.optEnum("calColors", d.calColors),
            calWeekStart = o.optEnum("calWeekStart", d.calWeekStart),
            calLocation = o.optBoolean("calLocation", d.calLocation),
            calRelative = o.optBoolean("calRelative", d.calRelative),
            calHeaderCount = o.optInt("calHeaderCount", d.calHeaderCount).coerceIn(1, 3),
            calHeaderHours = o.optInt("calHeaderHours", d.calHeaderHours),
            showTasks = o.optBoolean("showTasks", d.showTasks),
            calWidgetBg = o.optDouble("calWidgetBg", d.calWidgetBg.toDouble()).toFloat(),
            calWidgetCorner = o.optDouble("calWidgetCorner", d.calWidgetCorner.toDouble()).toFloat(),
            calMonthDots = o.optBoolean("calMonthDots", d.calMonthDots),
            calOpenCobalt = o.optBoolean("calOpenCobalt", d.calOpenCobalt),
            cobaltSearch = o.optBoolean("cobaltSearch", d.cobaltSearch),
            cobaltActions = o.optBoolean("cobaltActions", d.cobaltActions),
            focusMinutes = o.optInt("focusMinutes", d.focusMinutes).coerceIn(5, 180),
            tideWall = o.optString("tideWall", ""),
            glassIcons = if (legacy) false else o.optBoolean("glassIcons", d.glassIcons),
            glassWidgets = if (legacy) false else o.optBoolean("glassWidgets", d.glassWidgets),
            glassSearch = if (legacy) false else o.optBoolean("glassSearch", d.glassSearch),
            widgetStyle = o.optJSONObject("widgetStyle")?.let { m ->
                m.keys().asSequence().associate { k ->
                    val s = m.getJSONObject(k)
                    // A style entry missing "a" gets -1.0 rather than 0, while missing "bg", "t"
                    // or "c" become 0. Each value under widgetStyle must itself be a JSON object,
                    // or getJSONObject throws and the whole parse fails.
                    k to WStyle(s.optInt("bg", 0), s.optDouble("a", -1.0).toFloat(), s.optInt("t", 0), s.optInt("c", 0))
                }
            } ?: emptyMap(),
            widgetGlass = o.optJSONObject("widgetGlass")?.let { m ->
                m.keys().asSequence().associate { k -> k.toInt() to m.getInt(k) }
            } ?: emptyMap(),
            // Clock part scales are clamped to fixed ranges.
            clockHourScale = o.optDouble("clockHourScale", 1.0).toFloat().coerceIn(0.3f, 3f),
            clockMinScale = o.optDouble("clockMinScale", 1.0).toFloat().coerceIn(0.3f, 3f),
            clockSecScale = o.optDouble("clockSecScale", 1.0).toFloat().coerceIn(0.2f, 3f),
            clockAmPmScale = o.optDouble("clockAmPmScale", 1.0).toFloat().coerceIn(0.3f, 4f),
            wallpaperOnly = false,
            homeIcons = o.optBoolean("homeIcons", true),
            homeWidgets = o.optBoolean("homeWidgets", true),
            drawerIcons = o.optBoolean("drawerIcons", true),
            drawerWidgets = o.optBoolean("drawerWidgets", true),
            dockIcons = o.optBoolean("dockIcons", true))
    }

    /**
     * Writes every persisted field under the key fromJson reads it from. Enums are stored by name,
     * so renaming an enum constant makes old blobs fall back to its default on load. Floats are
     * widened to Double because fromJson reads them back with optDouble.
     */
    fun toJson(s: LauncherSettings): JSONObject {
        val o = JSONObject()
        // The theme is stored flat with a t_ prefix on each key rather than as a nested object;
        // fromJson rebuilds the ThemeConfig from these five keys.
        o.put("t_mode", s.theme.mode.name)
        o.put("t_source", s.theme.source.name)
        o.put("t_seed", s.theme.seed)
        o.put("t_style", s.theme.style.name)
        o.put("t_contrast", s.theme.contrast.toDouble())
        o.put("font", s.font.name)
        o.put("clockFont", s.clockFont.name)
        o.put("textSize", s.textSize.toDouble())
        o.put("labelWeight", s.labelWeight)
        o.put("uppercaseLabels", s.uppercaseLabels)
        o.put("rowSpacing", s.rowSpacing.toDouble())
        o.put("textShadow", s.textShadow)
        o.put("wallpaperDim", s.wallpaperDim.toDouble())
        // Both labelColor and the older accentLabels flag are written. When a blob has no
        // labelColor key, fromJson picks ClockColor.Accent if accentLabels is true.
        o.put("labelColor", s.labelColor.name)
        o.put("labelCustomColor", s.labelCustomColor)
        o.put("letterSpacing", s.letterSpacing.toDouble())
        o.put("italicLabels", s.italicLabels)
        o.put("previewLines", s.previewLines)
        o.put("sideMargin", s.sideMargin.toDouble())
        o.put("topSpacing", s.topSpacing.toDouble())
        o.put("headerPos", s.headerPos.name)
        o.put("alphabetSize", s.alphabetSize.toDouble())
        o.put("alphabetAccent", s.alphabetAccent)
        o.put("drawerOpacity", s.drawerOpacity.toDouble())
        o.put("drawerHeaders", s.drawerHeaders)
        o.put("drawerSort", s.drawerSort.name)
        o.put("drawerScale", s.drawerScale.toDouble())
        o.put("iconShadow", s.iconShadow)
        o.put("blurDrawer", s.blurDrawer)
        o.put("drawerBgMode", s.drawerBgMode.name)
        o.put("accentLabels", s.accentLabels)
        o.put("textTone", s.textTone.name)
        o.put("openAnim", s.openAnim.name)
        o.put("openSpeed", s.openSpeed.name)
        o.put("homeEntrance", s.homeEntrance.name)
        o.put("listAnimations", s.listAnimations)
        o.put("showIcons", s.showIcons)
        o.put("iconSize", s.iconSize.toDouble())
        o.put("iconShape", s.iconShape.name)
        o.put("themedIcons", s.themedIcons)
        o.put("iconPack", s.iconPack)
        // Two puts share one line; uniStrength below is clamped to 0 to 1 on load, so a stored 1.5
        // comes back as 1.0.
        o.put("uniIcon", s.uniIcon.name); o.put("uniColor", s.uniColor)
        o.put("uniStrength", s.uniStrength.toDouble())
        o.put("uniPlate", s.uniPlate)
        o.put("align", s.align.name)
        o.put("listPosition", s.listPosition.name)
        o.put("alphabetSide", s.alphabetSide.name)
        o.put("alphabetAlwaysVisible", s.alphabetAlwaysVisible)
        o.put("waveIntensity", s.waveIntensity.toDouble())
        o.put("haptics", s.haptics)
        o.put("hideStatusBar", s.hideStatusBar)
        o.put("lockLayout", s.lockLayout)
        o.put("clockSize", s.clockSize.toDouble())
        o.put("clockColor", s.clockColor.name)
        o.put("clockCustomColor", s.clockCustomColor)
        o.put("clockAlign", s.clockAlign.name)
        o.put("dateStyle", s.dateStyle.name)
        o.put("clockTap", s.clockTap.name)
        o.put("clockTapApp", s.clockTapApp)
        o.put("dateTap", s.dateTap.name)
        o.put("dateTapApp", s.dateTapApp)
        o.put("clockWeight", s.clockWeight)
        o.put("clockSpacing", s.clockSpacing.toDouble())
        o.put("clockSeparator", s.clockSeparator)
        o.put("clockLeadingZero", s.clockLeadingZero)
        o.put("clockShowAmPm", s.clockShowAmPm)
        o.put("clockShadow", s.clockShadow)
        o.put("clockOpacity", s.clockOpacity.toDouble())
        o.put("clockItalic", s.clockItalic)
        o.put("clockAnimated", s.clockAnimated)
        o.put("dateSize", s.dateSize.toDouble())
        o.put("dateColor", s.dateColor.name)
        o.put("dateUppercase", s.dateUppercase)
        o.put("dateWeight", s.dateWeight)
        o.put("analogSeconds", s.analogSeconds)
        o.put("analogNumbers", s.analogNumbers)
        o.put("analogTicks", s.analogTicks)
        o.put("analogFace", s.analogFace)
        o.put("closeAnim", s.closeAnim.name)
        o.put("closeSpeed", s.closeSpeed.name)
        o.put("clockStyle", s.clockStyle.name)
        o.put("hourFormat", s.hourFormat.name)
        o.put("showSeconds", s.showSeconds)
        o.put("showDate", s.showDate)
        o.put("showBattery", s.showBattery)
        o.put("showNextAlarm", s.showNextAlarm)
        o.put("showEvents", s.showEvents)
        o.put("showWeather", s.showWeather)
        o.put("weatherCity", s.weatherCity)
        o.put("tempUnit", s.tempUnit.name)
        o.put("showMedia", s.showMedia)
        o.put("notifPreviews", s.notifPreviews)
        o.put("notifBadges", s.notifBadges)
        o.put("showSuggestions", s.showSuggestions)
        o.put("suggestionCount", s.suggestionCount)
        o.put("swipeDown", s.swipeDown.name)
        o.put("swipeUp", s.swipeUp.name)
        o.put("doubleTap", s.doubleTap.name)
        o.put("homePress", s.homePress.name)
        o.put("swipeDownApp", s.swipeDownApp)
        o.put("swipeUpApp", s.swipeUpApp)
        o.put("doubleTapApp", s.doubleTapApp)
        o.put("homePressApp", s.homePressApp)
        o.put("searchEngine", s.searchEngine.name)
        o.put("searchContacts", s.searchContacts)
        o.put("autoKeyboard", s.autoKeyboard)
        o.put("launchOnEnter", s.launchOnEnter)
        // Widget ids go in as a JSON array of numbers, in list order; fromJson reads them back by
        // index with getInt, keeping that order.
        o.put("widgets", JSONArray(s.widgets))
        // JSON object keys must be strings, so each int widget id is written as its decimal text;
        // fromJson turns it back with toInt, which throws on a key that isn't a number.
        o.put("widgetHeights", JSONObject().apply {
            s.widgetHeights.forEach { (id, cells) -> put(id.toString(), cells) }
        })
        o.put("onboarded", s.onboarded)
        o.put("homeMode", s.homeMode.name)
        // Grid settings go in as a nested object built by GridConfigJson, and fromJson hands that
        // same nested object back to GridConfigJson.
        o.put("grid", GridConfigJson.toJson(s.grid))
        o.put("packFallback", s.packFallback)
        o.put("seaGlass", s.seaGlass)
        o.put("glassStrength", s.glassStrength.name)
        o.put("glassTint", s.glassTint)
        o.put("glassMode", s.glassMode.name)
        o.put("glassDensity", s.glassDensity.toDouble())
        o.put("glassRefraction", s.glassRefraction.toDouble())
        o.put("glassTilt", s.glassTilt)
        // calDays is clamped to 1 through 60 on load, so a stored 0 becomes 1 and a stored 90
        // becomes 60.
        o.put("calDays", s.calDays)
        o.put("calAllDay", s.calAllDay)
        o.put("calDeclined", s.calDeclined)
        // The set is written as a JSON array. On load, optLong turns entries that aren't numbers
        // into 0, and toSet merges duplicates, so [5, 5, 7] reads back as {5, 7}.
        o.put("calHidden", JSONArray(s.calHidden.toList()))
        o.put("calCobalt", s.calCobalt)
        o.put("calTasks", s.calTasks)
        o.put("calColors", s.calColors.name)
        o.put("calWeekStart", s.calWeekStart.name)
        o.put("calLocation", s.calLocation)
        o.put("calRelative", s.calRelative)
        // calHeaderCount is clamped to 1 through 3 on load, so a stored 5 reads back as 3.
        o.put("calHeaderCount", s.calHeaderCount)
        o.put("calHeaderHours", s.calHeaderHours)
        o.put("showTasks", s.showTasks)
        o.put("calWidgetBg", s.calWidgetBg.toDouble())
        o.put("calWidgetCorner", s.calWidgetCorner.toDouble())
        o.put("calMonthDots", s.calMonthDots)
        o.put("calOpenCobalt", s.calOpenCobalt)
        o.put("cobaltSearch", s.cobaltSearch)
        o.put("cobaltActions", s.cobaltActions)
        // focusMinutes is clamped to 5 through 180 on load, so a stored 2 reads back as 5.
        o.put("focusMinutes", s.focusMinutes)
        o.put("tideWall", s.tideWall)
        // Marks the record as version 2. fromJson treats a missing setV as 1 and forces
        // glassIcons, glassWidgets and glassSearch to false for any setV below 2, so blobs written
        // here keep their stored glass flags on reload.
        o.put("setV", 2)
        o.put("glassIcons", s.glassIcons)
        o.put("glassWidgets", s.glassWidgets)
        o.put("glassSearch", s.glassSearch)
        // Each style becomes a nested object with the short keys bg, a, t and c. Alpha is widened
        // to Double and read back with optDouble, defaulting to -1.0 when absent.
        o.put("widgetStyle", JSONObject().apply {
            s.widgetStyle.forEach { (k, v) ->
                put(k, JSONObject().put("bg", v.bg).put("a", v.bgAlpha.toDouble())
                    .put("t", v.text).put("c", v.accent))
            }
        })
        // Like widgetHeights, int ids become string keys here and are parsed back with toInt on
        // load.
        o.put("widgetGlass", JSONObject().apply {
            s.widgetGlass.forEach { (id, mode) -> put(id.toString(), mode) }
        })
        // The clock scales are clamped on load: hours, minutes and AM/PM to at least 0.3 and
        // seconds to at least 0.2, so a stored 0.1 reads back as 0.3 for hours but 0.2 for
        // seconds. The upper limit is 3, or 4 for AM/PM.
        o.put("clockHourScale", s.clockHourScale.toDouble())
        o.put("clockMinScale", s.clockMinScale.toDouble())
        o.put("clockSecScale", s.clockSecScale.toDouble())
        o.put("clockAmPmScale", s.clockAmPmScale.toDouble())
        // Written like the other flags, but fromJson always sets wallpaperOnly to false, so this
        // stored value never changes the loaded settings.
        o.put("wallpaperOnly", s.wallpaperOnly)
        o.put("homeIcons", s.homeIcons)
        o.put("homeWidgets", s.homeWidgets)
        o.put("drawerIcons", s.drawerIcons)
        o.put("drawerWidgets", s.drawerWidgets)
        o.put("dockIcons", s.dockIcons)
        // The object is built fresh on each call, so callers such as update can serialise it
        // without touching shared state.
        return o
    }
}

package com.minoto.launcher.data

import com.minoto.launcher.ui.theme.ThemeConfig

/**
 * Every tweakable launcher preference in one immutable snapshot.
 */
data class LauncherSettings(
    // Theme + typography
    val theme: ThemeConfig = ThemeConfig(),
    val font: FontChoice = FontChoice.System,
    val clockFont: FontChoice = FontChoice.System,
    val textSize: Float = 22f,
    val labelWeight: Int = 400,
    val uppercaseLabels: Boolean = false,
    val rowSpacing: Float = 8f,
    val textShadow: Boolean = true,
    val wallpaperDim: Float = 0.20f,
    val blurDrawer: Boolean = true,
    val accentLabels: Boolean = false,            // tint labels with accent
    val textTone: TextTone = TextTone.Auto,
    val labelColor: ClockColor = ClockColor.Text,
    val labelCustomColor: Int = 0xFFFFFFFF.toInt(),
    val letterSpacing: Float = 0f,
    val italicLabels: Boolean = false,
    val previewLines: Int = 1,

    // Spacing & drawer polish
    val sideMargin: Float = 28f,
    val topSpacing: Float = 28f,
    val headerPos: HeaderPos = HeaderPos.Top,
    val alphabetSize: Float = 11f,
    val alphabetAccent: Boolean = true,
    val drawerOpacity: Float = 0.45f,
    val drawerBgMode: DrawerBg = DrawerBg.Wallpaper,
    val drawerHeaders: Boolean = true,
    val drawerSort: DrawerSort = DrawerSort.Name,
    val drawerScale: Float = 0.92f,
    val iconShadow: Boolean = false,

    // Motion
    val openAnim: OpenAnim = OpenAnim.Reveal,
    val openSpeed: AnimSpeed = AnimSpeed.Normal,
    val homeEntrance: HomeEntrance = HomeEntrance.Cascade,
    val closeAnim: CloseAnim = CloseAnim.Zoom,
    val closeSpeed: AnimSpeed = AnimSpeed.Normal,
    val listAnimations: Boolean = true,

    // Homescreen + drawer
    val showIcons: Boolean = true,
    val iconSize: Float = 40f,
    val iconShape: IconShape = IconShape.System,
    val themedIcons: Boolean = false,
    val uniIcon: UniIcon = UniIcon.Off,
    val uniColor: Int = 0xFF4FD1E8.toInt(),
    val uniStrength: Float = 1f,
    val uniPlate: Boolean = true,
    val iconPack: String = "",
    val align: Side = Side.Left,
    val listPosition: ListPosition = ListPosition.Center,
    val alphabetSide: Side = Side.Right,
    val alphabetAlwaysVisible: Boolean = true,
    val waveIntensity: Float = 1f,
    val haptics: Boolean = true,
    val hideStatusBar: Boolean = false,
    val lockLayout: Boolean = false,
    val clockStyle: ClockStyle = ClockStyle.Large,
    val clockSize: Float = 1f,
    val clockColor: ClockColor = ClockColor.Text,
    val clockCustomColor: Int = 0xFF7FDBFF.toInt(),
    val clockAlign: HAlign = HAlign.Auto,
    val dateStyle: DateStyle = DateStyle.Long,
    val clockWeight: Int = 0,
    val clockSpacing: Float = 0f, // letter spacing
    val clockSeparator: String = ":",
    val clockLeadingZero: Boolean = false,
    val clockShowAmPm: Boolean = true,
    val clockShadow: Boolean = false,
    val clockOpacity: Float = 1f,
    val clockItalic: Boolean = false,
    val clockAnimated: Boolean = true,
    val dateSize: Float = 1f,
    val dateColor: ClockColor = ClockColor.Text,
    val dateUppercase: Boolean = false,
    val dateWeight: Int = 500,

    // Analog
    val analogSeconds: Boolean = true,
    val analogNumbers: Boolean = false,
    val analogTicks: Boolean = true,
    val analogFace: Boolean = true,

    // Clock / date tap actions
    val clockTap: TapAction = TapAction.ClockApp,
    val clockTapApp: String = "",
    val dateTap: TapAction = TapAction.Agenda,
    val dateTapApp: String = "",

    // Widgets
    val hourFormat: HourFormat = HourFormat.Auto,
    val showSeconds: Boolean = false,
    val showDate: Boolean = true,
    val showBattery: Boolean = true,
    val showNextAlarm: Boolean = true,
    val showEvents: Boolean = false,
    val showWeather: Boolean = false,
    val weatherCity: String = "",
    val tempUnit: TempUnit = TempUnit.C,
    val showMedia: Boolean = true,
    val notifPreviews: Boolean = true,
    val notifBadges: Boolean = true,
    val showSuggestions: Boolean = true,
    val suggestionCount: Int = 3,

    // Gestures, launch behavior
    val swipeDown: GestureAction = GestureAction.Notifications,
    val swipeUp: GestureAction = GestureAction.Search,
    val doubleTap: GestureAction = GestureAction.Lock,
    val homePress: GestureAction = GestureAction.None,
    val swipeDownApp: String = "", val swipeUpApp: String = "",
    val doubleTapApp: String = "", val homePressApp: String = "",
    val searchEngine: SearchEngine = SearchEngine.Google,
    val searchContacts: Boolean = false,
    val autoKeyboard: Boolean = true,
    val launchOnEnter: Boolean = true,

    // Onboarding + widgets
    val widgets: List<Int> = emptyList(),
    val widgetHeights: Map<Int, Int> = emptyMap(),
    val onboarded: Boolean = false,

    // Home mode, the launcher "shell"
    val homeMode: HomeMode = HomeMode.List,
    val grid: GridConfig = GridConfig(),

    // Icon pack fallback
    val packFallback: Boolean = true,

    // Sea glass material
    val seaGlass: Boolean = false,
    val glassStrength: GlassStrength = GlassStrength.Standard,
    val glassTint: Boolean = false,
    val glassMode: GlassMode = GlassMode.Blur,
    val glassDensity: Float = 0.5f,
    val glassRefraction: Float = 1f,
    val glassTilt: Boolean = false,

    // Calendar
    val calDays: Int = 7,
    val calAllDay: Boolean = true,
    val calDeclined: Boolean = false,
    val calHidden: Set<Long> = emptySet(),   // per-calendar toggles
    val calCobalt: Boolean = true,
    val calTasks: Boolean = true,
    val calColors: CalColors = CalColors.Calendar,
    val calWeekStart: WeekStart = WeekStart.Auto,
    val calLocation: Boolean = true,         // show event locations
    val calRelative: Boolean = true,
    val calHeaderCount: Int = 1,
    val calHeaderHours: Int = 48,
    val showTasks: Boolean = false,
    // Calendar widget
    val calWidgetBg: Float = 0.22f, val calWidgetCorner: Float = 26f,
    val calMonthDots: Boolean = true, val calOpenCobalt: Boolean = true,
    // Cobalt search + action cards + focus
    val cobaltSearch: Boolean = true, val cobaltActions: Boolean = true,
    val focusMinutes: Int = 25,
    // Tide wallpaper
    val tideWall: String = "",
    // Glass icons + quick widgets
    val glassIcons: Boolean = false, val glassWidgets: Boolean = false,
    // Per-widget blur strength
    val widgetGlass: Map<Int, Int> = emptyMap(),
    // Per-widget style knobs
    val widgetStyle: Map<String, WStyle> = emptyMap(),
    // Glass search pill
    val glassSearch: Boolean = false,
    // Per-clock-part sizes (multipliers)
    val clockHourScale: Float = 1f, val clockMinScale: Float = 1f,
    val clockSecScale: Float = 1f, val clockAmPmScale: Float = 1f,
    // Wallpaper-only mode
    val wallpaperOnly: Boolean = false,
    // Per-surface style toggles
    val homeIcons: Boolean = true, val homeWidgets: Boolean = true,
    val drawerIcons: Boolean = true, val drawerWidgets: Boolean = true,
    val dockIcons: Boolean = true
)

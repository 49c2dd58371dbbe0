/*
 * Holds every launcher setting as one immutable value whose constructor defaults form the initial
 * setup, grouped by area from wallpaper and home grid to dock, motion, clock, glass and swipe-down
 * behaviour. Being a data class, a setting is changed by copying the whole value with the changed
 * field, and equality compares every field. Only the quick-settings tile default lives outside the
 * constructor, in the companion object.
 */
package com.minoto.launcher.data

/**
 * Launcher settings model. Defaults are the out-of-the-box look.
 */
data class LiquidConfig(
    // Appearance
    val wall: WallSource = WallSource.System,
    /** Kind of animated live wallpaper. */
    val liveKind: String = "aurora",
    val livePalette: String = "reef",
    /** Live wallpaper speed multiplier. */
    val liveSpeed: Float = 1f,
    val liveIntensity: Float = 0.7f,
    val fps: FpsCap = FpsCap.Normal,
    /** Wallpaper parallax on tilt. */
    val tilt: Boolean = true,
    val idleStop: Boolean = true,
    val stillAsSystem: Boolean = true,
    /** Path of the photo behind the glass. Empty until one is picked. */
    val photo: String = "",
    val photoOverlay: String = "",
    /** How soft the wallpaper goes; 0 is no blur. */
    val wallBlur: Float = 0f,
    val depth: Boolean = true,
    val tapRipple: Boolean = true,
    // Home layout
    val cols: Int = 4,
    val rows: Int = 6,
    /** dp */
    val iconSize: Float = 58f,
    val labels: Boolean = true,
    /** sp */
    val labelSize: Float = 13f,
    /** % */
    val cornerPct: Int = 27,
    val tint: IconTint = IconTint.Off,
    val tintColor: Int = 0xFFF29A2E.toInt(),
    // Dock & Pill
    val dock: Boolean = true,
    val dockSlots: Int = 4,
    val dockTint: Float = 0.20f,
    val searchPill: Boolean = true,
    val dots: LiquidDots = LiquidDots.Dots,
    // Motion & Gestures
    val effect: LiquidEffect = LiquidEffect.Slide,
    /** Home page the launcher opens on. 0-based. */
    val defaultPage: Int = 0,
    val liquidFolders: Boolean = true,
    val folderHighlight: Boolean = false,
    val wobble: Boolean = true,
    val removeAnim: Boolean = true,
    // Clock & Weather
    val clock: LiquidClock = LiquidClock.Tall,
    val clockScale: Float = 1f,
    val clockDate: Boolean = true,
    val clockRows: Int = 3,
    // Glass style
    val transparency: Float = 0.78f,
    /** Blur radius in dp. */
    val blur: Float = 18f,
    val refraction: Float = 0.55f,
    val glassDepth: Boolean = true,
    // Swipe down / Control Centre
    val swipeDown: SwipeDownAction = SwipeDownAction.Control,
    /** Ordered quick-settings tile ids. */
    val ccTiles: List<String> = DEFAULT_TILES,
    /** Apps for which motion is stilled. Empty by default. */
    val stillApps: Set<String> = emptySet(),
    /** Epoch millis; 0 when unset. */
    val stillUntil: Long = 0,
    val pauseApps: Set<String> = emptySet(),
    /** Seconds the home screen has to stay idle before it counts as unused. */
    val pauseSecs: Int = 5,
    val rhythm: Boolean = true,
    val screenTime: Boolean = true,
) {
    // The tile list sits in the companion so the ccTiles constructor default can refer to it by
    // name, and every instance built without ccTiles shares this one list.
    companion object {
        /**
         * The order here is the order used when ccTiles is left unset, since ccTiles is documented
         * as an ordered list; listOf gives a read-only list, and these twelve ids are all
         * distinct.
         */
        val DEFAULT_TILES = listOf("torch", "calc", "camera", "dark", "still", "wallonly", "rotate", "screenshot", "alarm", "settings", "lock", "tide")
    }
}

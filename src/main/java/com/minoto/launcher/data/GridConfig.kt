package com.minoto.launcher.data

/**
 * Everything the grid home can be set to: desktop grid, labels, search bar, dock, drawer, folders,
 * notification dots and gestures. Stored inside [LauncherSettings.grid]; [GridConfigJson] reads and
 * writes every field.
 */
data class GridConfig(
    // Desktop
    val cols: Int = 4,
    val rows: Int = 6,
    val subgrid: Boolean = false,
    val padH: Float = 12f,
    val padV: Float = 8f,
    val iconSize: Float = 56f,
    val labels: Boolean = true,
    val labelSize: Float = 12f,
    val labelLines: Int = 1,
    val labelColor: ClockColor = ClockColor.Text,
    val labelShadow: Boolean = true,
    val infinite: Boolean = false,
    val effect: ScrollEffect = ScrollEffect.Slide,
    val indicator: PageIndicator = PageIndicator.Dots,
    val indicatorTop: Boolean = false,
    val wallpaperScroll: Boolean = true,
    val lockDesktop: Boolean = false,
    val overlap: Boolean = false,
    val defaultPage: Int = 0,
    val search: SearchSpot = SearchSpot.Bottom,
    val searchStyle: SearchStyle = SearchStyle.Pill,
    val searchBg: BgColor = BgColor.Auto,
    val searchOpacity: Float = .16f,
    val autoAdd: Boolean = true,
    val feedback: TouchFeedback = TouchFeedback.Shrink,

    // Dock
    val dock: Boolean = true,
    val dockCols: Int = 5,
    val dockPages: Int = 1,
    val dockBg: BgShape = BgShape.Rounded,
    val dockColor: BgColor = BgColor.Auto,
    val dockOpacity: Float = .14f,
    val dockCustom: Int = 0xFF202124.toInt(),
    val dockLabels: Boolean = false,
    val dockIconSize: Float = 52f,
    val dockMargin: Float = 16f,
    val dockCorner: Float = 28f,
    val dockHeight: Float = 10f,
    val dockPadH: Float = 8f,
    val dockBottom: Float = 12f,
    val dockBorder: Boolean = true,
    val dockShadow: Boolean = false,
    val dockBlur: Boolean = false,
    val dockReveal: DockReveal = DockReveal.Always,
    val dockSearchBelow: Boolean = false,
    val dockLabelSize: Float = 11f,

    // Drawer
    val drawerStyle: DrawerStyle = DrawerStyle.Vertical,
    val drawerCols: Int = 5,
    val drawerRows: Int = 6,
    val drawerIconSize: Float = 48f,
    val drawerLabels: Boolean = true,
    val drawerBg: BgColor = BgColor.Auto,
    val drawerOpacity: Float = 1f,
    val drawerCustom: Int = 0xFF202124.toInt(),
    val drawerCard: Boolean = false,
    val drawerSearch: SearchSpot = SearchSpot.Top,
    val drawerSearchStyle: SearchStyle = SearchStyle.Pill,
    val drawerFrequent: Boolean = false,
    val drawerSort: GridSort = GridSort.Name,
    val drawerTabs: Boolean = false,
    val drawerGroups: List<DrawerGroup> = emptyList(),
    val drawerFolders: List<String> = emptyList(),   // folder ids shown in the drawer
    val drawerFoldersHide: Boolean = false,
    val drawerAnim: DrawerAnim = DrawerAnim.Rise,
    val drawerScrubber: Boolean = true,
    val drawerEffect: ScrollEffect = ScrollEffect.Slide,

    // Folders
    val folderPreview: FolderPreview = FolderPreview.Grid,
    val folderShape: FolderShape = FolderShape.Squircle,
    val folderBg: BgColor = BgColor.Auto,
    val folderOpacity: Float = .18f,
    val folderCustom: Int = 0xFF202124.toInt(),
    val folderWindow: FolderWindow = FolderWindow.Popup,
    val folderCols: Int = 4,
    val folderTapFirst: Boolean = false,
    val normalize: Boolean = false,

    // Notification dots
    val dots: DotStyle = DotStyle.Dot,
    val dotColor: DotColor = DotColor.Accent,
    val dotCustom: Int = 0xFFE53935.toInt(),
    val dotSpot: DotSpot = DotSpot.TopEnd,
    val dotSize: Float = 1f,

    // Gestures: gesture key → "Action|appKey"
    val gestures: Map<String, String> = GridKt.DEFAULT_GRID_GESTURES,
    val swipeHint: Boolean = false,
    val widgetCorner: Float = 20f,
) {
    /** Width of the desktop in grid units; a cell is [GridKt.U] units wide. */
    val unitsX: Int get() = cols * GridKt.U

    /** Height of the desktop in grid units. */
    val unitsY: Int get() = rows * GridKt.U

    /** The action stored for a gesture slot ("Action|appKey"), split; an unknown name is None. */
    fun gesture(key: String): Pair<GestureAction, String> {
        val v = gestures[key] ?: GridKt.DEFAULT_GRID_GESTURES[key] ?: ""
        return Pair(GestureAction.entries.firstOrNull { it.name == v.substringBefore('|') } ?: GestureAction.None, v.substringAfter('|', ""))
    }
}

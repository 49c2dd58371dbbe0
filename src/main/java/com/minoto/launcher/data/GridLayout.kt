package com.minoto.launcher.data

/** The whole grid: page counts plus the placed items. */
data class GridLayout(
    val pages: Int = 2,
    val dockPages: Int = 1,
    val items: List<GridItem> = emptyList(),
    /** Whether the layout has been seeded. */
    val seeded: Boolean = false,
)

/*
 * Describes one placed grid entry by box, page, top-left cell and cell span, defaulting to page 0
 * at cell 0,0 with a 2 by 2 span. overlaps treats spans as half-open, so items at x=0, w=2 and x=2
 * only touch, because 2 < 2 fails.
 */
package com.minoto.launcher.data

/** The grid box enum, written Box_ so that it does not clash with Compose's Box. */
typealias Box = Box_

/** A widget or icon placed on the grid. [x],[y] are top-left cell, [w],[h] span in cells. */
data class GridItem(
    val id: String,
    val kind: ItemKind,
    /** Reference to the target this item shows. */
    val ref: String,
    /** Which box this item lives in. */
    val box: Box = Box.Desktop,
    /** Page index. */
    val page: Int = 0,
    val x: Int = 0,
    val y: Int = 0,
    val w: Int = 2,
    val h: Int = 2,
    /** Optional display name. */
    val label: String? = null,
    /** True when the label is hidden. */
    val hideLabel: Boolean = false,
    /** Optional swipe action. */
    val swipe: String? = null,
    val provider: String? = null,
    /** True to suppress padding. */
    val noPad: Boolean = false,
) {
    /**
     * Only the App, Folder and Shortcut kinds count as icons; every other kind yields false.
     */
    val isIcon: Boolean
        get() = kind == ItemKind.App || kind == ItemKind.Folder || kind == ItemKind.Shortcut

    /** Two items collide only if they are in the same box, same page, and rects intersect. */
    fun overlaps(o: GridItem): Boolean =
        page == o.page && box == o.box &&
            x < o.x + o.w && o.x < x + w &&
            y < o.y + o.h && o.y < y + h
}

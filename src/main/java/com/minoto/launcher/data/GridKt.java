/*
 * Supplies the grid gesture tables and a JSON helper. GRID_GESTURES holds ten Pair entries, each
 * built from a gesture key and a display label. DEFAULT_GRID_GESTURES maps the same ten keys to
 * default values. Both tables are built once when the class loads and are returned by shared
 * getters, so every caller sees the same instances. strings turns a JSON array into a list of
 * strings in index order.
 */
package com.minoto.launcher.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GridKt {
    public static final int U = 2;

    /**
     * These keys must match the keys of DEFAULT_GRID_GESTURES one for one. A gesture added here
     * without a default has no entry in that map.
     */
    public static final List<kotlin.Pair<String, String>> GRID_GESTURES = kotlin.collections.CollectionsKt.listOf(new kotlin.Pair[] {
            new kotlin.Pair("swipeUp", "Swipe up"),
            new kotlin.Pair("swipeDown", "Swipe down"),
            new kotlin.Pair("doubleTap", "Double tap"),
            new kotlin.Pair("pinchIn", "Pinch in"),
            new kotlin.Pair("pinchOut", "Pinch out"),
            new kotlin.Pair("twoUp", "Two-finger swipe up"),
            new kotlin.Pair("twoDown", "Two-finger swipe down"),
            new kotlin.Pair("rotateCw", "Two-finger turn clockwise"),
            new kotlin.Pair("rotateCcw", "Two-finger turn anticlockwise"),
            new kotlin.Pair("home", "Home button while home")});

    /**
     * Every default value ends with a vertical bar, for example Drawer| for swipeUp. Rotation and
     * pinchOut default to None|.
     */
    public static final Map<String, String> DEFAULT_GRID_GESTURES = kotlin.collections.MapsKt.mapOf(new kotlin.Pair[] {
            new kotlin.Pair("swipeUp", "Drawer|"),
            new kotlin.Pair("swipeDown", "Notifications|"),
            new kotlin.Pair("doubleTap", "Lock|"),
            new kotlin.Pair("pinchIn", "Overview|"),
            new kotlin.Pair("pinchOut", "None|"),
            new kotlin.Pair("twoUp", "Search|"),
            new kotlin.Pair("twoDown", "QuickSettings|"),
            new kotlin.Pair("rotateCw", "None|"),
            new kotlin.Pair("rotateCcw", "None|"),
            new kotlin.Pair("home", "DefaultPage|")});

    public static final Map<String, String> getDEFAULT_GRID_GESTURES() { return DEFAULT_GRID_GESTURES; }

    public static final List<kotlin.Pair<String, String>> getGRID_GESTURES() { return GRID_GESTURES; }

    public static final List<String> strings(org.json.JSONArray arr) {
        // A null array returns the empty list instead of building a new list.
        if (arr == null) return (List) kotlin.collections.CollectionsKt.emptyList();
        kotlin.ranges.IntRange range = kotlin.ranges.RangesKt.until(0, arr.length());
        ArrayList out = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(range, 10));
        kotlin.collections.IntIterator it = range.iterator();
        // One entry is added per index from 0 up to length, so an array of 3 gives a list of 3 in
        // the same order. optString converts each element rather than throwing on a non-string
        // one.
        while (it.hasNext()) { out.add(arr.optString(it.nextInt())); }
        return out;
    }
}

/*
 * Supplies the grid gesture tables and a JSON helper. GRID_GESTURES holds ten s2.f_2 entries, each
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
    private static final List<s2.f_2> GRID_GESTURES = t2.m_2.j0(new s2.f_2[] {
            new s2.f_2("swipeUp", "Swipe up"),
            new s2.f_2("swipeDown", "Swipe down"),
            new s2.f_2("doubleTap", "Double tap"),
            new s2.f_2("pinchIn", "Pinch in"),
            new s2.f_2("pinchOut", "Pinch out"),
            new s2.f_2("twoUp", "Two-finger swipe up"),
            new s2.f_2("twoDown", "Two-finger swipe down"),
            new s2.f_2("rotateCw", "Two-finger turn clockwise"),
            new s2.f_2("rotateCcw", "Two-finger turn anticlockwise"),
            new s2.f_2("home", "Home button while home")});

    /**
     * Every default value ends with a vertical bar, for example Drawer| for swipeUp. Rotation and
     * pinchOut default to None|.
     */
    private static final Map<String, String> DEFAULT_GRID_GESTURES = t2.y_2.D(new s2.f_2[] {
            new s2.f_2("swipeUp", "Drawer|"),
            new s2.f_2("swipeDown", "Notifications|"),
            new s2.f_2("doubleTap", "Lock|"),
            new s2.f_2("pinchIn", "Overview|"),
            new s2.f_2("pinchOut", "None|"),
            new s2.f_2("twoUp", "Search|"),
            new s2.f_2("twoDown", "QuickSettings|"),
            new s2.f_2("rotateCw", "None|"),
            new s2.f_2("rotateCcw", "None|"),
            new s2.f_2("home", "DefaultPage|")});

    public static final Map<String, String> getDEFAULT_GRID_GESTURES() { return DEFAULT_GRID_GESTURES; }

    public static final List<s2.f_2> getGRID_GESTURES() { return GRID_GESTURES; }

    public static final List<String> strings(org.json.JSONArray arr) {
        // A null array returns t2.t_2.d instead of building a new list.
        if (arr == null) return (List) t2.t_2.d;
        K2.c_2 range = H2.a_2.X(0, arr.length());
        ArrayList out = new ArrayList(t2.n_2.o0(range));
        K2.d_2 it = range.iterator();
        // One entry is added per index from 0 up to length, so an array of 3 gives a list of 3 in
        // the same order. optString converts each element rather than throwing on a non-string
        // one.
        while (it.f) { out.add(arr.optString(it.a())); }
        return out;
    }
}

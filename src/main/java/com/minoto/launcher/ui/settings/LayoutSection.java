/*
 * Gathers string ids in a class that cannot be instantiated outside itself, with one shared
 * INSTANCE. The ids form a grid-prefixed set, a list-prefixed set and a single show/hide id.
 */
package com.minoto.launcher.ui.settings;

/**
 * String ids for the sections of the layout editor.
 */
public final class LayoutSection {
    public static final int $stable = 0;
    public static final LayoutSection INSTANCE = new LayoutSection();

    private LayoutSection() {}

    /**
     * These are compile-time constants that the Java compiler copies into the code that reads
     * them, so changing a value requires every user to be recompiled.
     */
    public static final String GRID_HOME = "gridhome";
    public static final String GRID_ICONS = "gridicons";
    public static final String GRID_DRAWER = "griddrawer";
    public static final String GRID_FOLDERS = "gridfolders";
    public static final String GRID_DOCK = "griddock";
    public static final String GRID_BACKUP = "gridbackup";
    public static final String GRID_GESTURES = "gridgestures";
    public static final String LIST_FAV = "listfav";
    public static final String LIST_GESTURES = "listgestures";
    public static final String LIST_DRAWER = "listdrawer";
    public static final String LIST_WIDGETS = "listwidgets";
    public static final String SHOW_HIDE = "showhide";
}

/*
 * Drawer background choices. Theme is shown as Theme colour, and the others use their own names as
 * labels.
 */
package com.minoto.launcher.data;

public enum DrawerBg {
    Wallpaper("Wallpaper"),
    Theme("Theme colour"),
    Black("Black");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    DrawerBg(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

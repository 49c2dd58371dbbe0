/*
 * Drawer background choices. Theme is shown as Theme colour, and the others use their own names as
 * labels.
 */
package com.minoto.launcher.data;

public enum DrawerBg {
    Wallpaper("Wallpaper"),
    Theme("Theme colour"),
    Black("Black");

    private static final z2.a_2 ENTRIES = k2.b_2.r(values());
    private final String label;

    DrawerBg(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static z2.a_2 getEntries() { return ENTRIES; }
}

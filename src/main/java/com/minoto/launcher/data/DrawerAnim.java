/*
 * Drawer animation choices, each carrying only a display label equal to its constant name. No
 * motion or timing is defined here.
 */
package com.minoto.launcher.data;

public enum DrawerAnim {
    Rise("Rise"),
    Fade("Fade"),
    Zoom("Zoom"),
    Reveal("Reveal");

    private static final z2.a_2 ENTRIES = k2.b_2.r(values());
    private final String label;

    DrawerAnim(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static z2.a_2 getEntries() { return ENTRIES; }
}

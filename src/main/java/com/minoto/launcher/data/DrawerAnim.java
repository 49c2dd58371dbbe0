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

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    DrawerAnim(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

/*
 * Calendar colouring choices with display labels. Mono is shown as Plain, and Calendar as Calendar
 * colours.
 */
package com.minoto.launcher.data;

public enum CalColors {
    Calendar("Calendar colours"),
    Accent("Accent"),
    Mono("Plain");

    private static final z2.a_2 ENTRIES = k2.b_2.r(values());
    private final String label;

    CalColors(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static z2.a_2 getEntries() { return ENTRIES; }
}

/*
 * Calendar colouring choices with display labels. Mono is shown as Plain, and Calendar as Calendar
 * colours.
 */
package com.minoto.launcher.data;

public enum CalColors {
    Calendar("Calendar colours"),
    Accent("Accent"),
    Mono("Plain");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    CalColors(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

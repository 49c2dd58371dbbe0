/*
 * Dot display modes. None is shown as Off, and here Count differs from Dot only in its name and
 * label.
 */
package com.minoto.launcher.data;

public enum DotStyle {
    None("Off"),
    Dot("Dot"),
    Count("Count");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    DotStyle(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

/*
 * Dot colour choices, each storing only its display label. No colour value is kept here, not even
 * for Red.
 */
package com.minoto.launcher.data;

public enum DotColor {
    Accent("Accent"),
    Red("Red"),
    Custom("Custom");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    DotColor(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

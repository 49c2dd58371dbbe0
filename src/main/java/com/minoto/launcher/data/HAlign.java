/*
 * Horizontal alignment choices, with Auto first. The labels show Start as Left, End as Right and
 * Center as Centre.
 */
package com.minoto.launcher.data;

public enum HAlign {
    Auto("Auto"),
    Start("Left"),
    Center("Centre"),
    End("Right");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    HAlign(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

/*
 * Header placement choices. AboveList is labelled Above list, while Top and Bottom use their own
 * names.
 */
package com.minoto.launcher.data;

public enum HeaderPos {
    Top("Top"),
    AboveList("Above list"),
    Bottom("Bottom");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    HeaderPos(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

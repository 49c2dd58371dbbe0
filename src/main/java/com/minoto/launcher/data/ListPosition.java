/*
 * Three vertical positions. Center is shown as Middle, while Top and Bottom keep their own names
 * as labels.
 */
package com.minoto.launcher.data;

/** Where the home list sits. */
public enum ListPosition {
    Top("Top"),
    Center("Middle"),
    Bottom("Bottom");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    ListPosition(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

/*
 * Grid ordering choices. Installed is labelled Newest and Usage is labelled Most used.
 */
package com.minoto.launcher.data;

public enum GridSort {
    Name("A–Z"),
    Usage("Most used"),
    Installed("Newest");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    GridSort(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

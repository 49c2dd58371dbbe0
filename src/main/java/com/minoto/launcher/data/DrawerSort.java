/*
 * Drawer ordering choices. Name is labelled A–Z, with an en dash, and Usage is labelled Most used
 * first.
 */
package com.minoto.launcher.data;

public enum DrawerSort {
    Name("A–Z"),
    Usage("Most used first");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    DrawerSort(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

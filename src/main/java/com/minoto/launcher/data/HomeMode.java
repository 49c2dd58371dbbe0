/*
 * Two home layouts, List and Grid, each labelled with its own constant name.
 */
package com.minoto.launcher.data;

public enum HomeMode {
    List("List"),
    Grid("Grid");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    HomeMode(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

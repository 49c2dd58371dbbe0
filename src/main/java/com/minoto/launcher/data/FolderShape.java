/*
 * Folder outline shapes, each labelled with its own name. None is a choice in its own right and is
 * listed last.
 */
package com.minoto.launcher.data;

public enum FolderShape {
    Circle("Circle"),
    Squircle("Squircle"),
    Rounded("Rounded"),
    Square("Square"),
    None("None");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    FolderShape(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

/*
 * Folder preview arrangements. Single is labelled First app, and the rest reuse their constant
 * names as labels.
 */
package com.minoto.launcher.data;

public enum FolderPreview {
    Grid("Grid"),
    Stack("Stack"),
    Fan("Fan"),
    Line("Line"),
    Ring("Ring"),
    Single("First app");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    FolderPreview(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

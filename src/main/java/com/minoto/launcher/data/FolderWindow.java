/*
 * Two folder window modes: Popup, labelled Pop-up, and Full, labelled Full screen.
 */
package com.minoto.launcher.data;

public enum FolderWindow {
    Popup("Pop-up"),
    Full("Full screen");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    FolderWindow(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

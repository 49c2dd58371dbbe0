/*
 * Two folder window modes: Popup, labelled Pop-up, and Full, labelled Full screen.
 */
package com.minoto.launcher.data;

public enum FolderWindow {
    Popup("Pop-up"),
    Full("Full screen");

    private static final z2.a_2 ENTRIES = k2.b_2.r(values());
    private final String label;

    FolderWindow(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static z2.a_2 getEntries() { return ENTRIES; }
}

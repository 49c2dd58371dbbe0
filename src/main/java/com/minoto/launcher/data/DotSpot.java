/*
 * Corners where the dot can sit. The labels name physical sides, so TopEnd is shown as Top right
 * and TopStart as Top left.
 */
package com.minoto.launcher.data;

public enum DotSpot {
    TopEnd("Top right"),
    TopStart("Top left"),
    BottomEnd("Bottom right");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    DotSpot(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

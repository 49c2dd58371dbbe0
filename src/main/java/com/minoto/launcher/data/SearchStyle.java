/*
 * Lists the visual shapes of the search bar, each with a display label. Entries are built once
 * from values() when the class loads.
 */
package com.minoto.launcher.data;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum SearchStyle {
    Pill("Pill"),
    Rounded("Rounded"),
    Square("Square"),
    /**
     * The constant is Line but its label is "Underline", so look it up by constant, not by label.
     */
    Line("Underline"),
    Glass("Glass");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    SearchStyle(String label) {
        this.label = label;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }

}

/*
 * Lists the visual shapes of the search bar, each with a display label. Entries are built once
 * from values() when the class loads.
 */
package com.minoto.launcher.data;

import k2.b_2;
import z2.a_2;

public enum SearchStyle {
    Pill("Pill"),
    Rounded("Rounded"),
    Square("Square"),
    /**
     * The constant is Line but its label is "Underline", so look it up by constant, not by label.
     */
    Line("Underline"),
    Glass("Glass");

    private static final a_2 $ENTRIES = b_2.r(values());
    private final String label;

    SearchStyle(String label) {
        this.label = label;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }

}

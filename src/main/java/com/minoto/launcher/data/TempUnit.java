/*
 * Lists the temperature units, each with a label that includes a degree sign for direct display.
 */
package com.minoto.launcher.data;

import k2.b_2;
import z2.a_2;

public enum TempUnit {
    /**
     * The constant names are single letters, so the label carries the text the user sees.
     */
    C("°C"),
    F("°F");

    private static final a_2 $ENTRIES = b_2.r(values());
    private final String label;

    TempUnit(String label) {
        this.label = label;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }

}

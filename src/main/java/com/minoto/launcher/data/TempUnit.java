/*
 * Lists the temperature units, each with a label that includes a degree sign for direct display.
 */
package com.minoto.launcher.data;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum TempUnit {
    /**
     * The constant names are single letters, so the label carries the text the user sees.
     */
    C("°C"),
    F("°F");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    TempUnit(String label) {
        this.label = label;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }

}

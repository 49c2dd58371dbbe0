/*
 * Lists where a search bar can be placed, from off to inside the dock, each with a display label
 * built into the shared entries object.
 */
package com.minoto.launcher.data;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum SearchSpot {
    Off("Off"),
    Top("Top"),
    Bottom("Bottom"),
    /**
     * Its label reads differently from its constant name, so the label is for display only.
     */
    InDock("In the dock");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    SearchSpot(String label) {
        this.label = label;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }

}

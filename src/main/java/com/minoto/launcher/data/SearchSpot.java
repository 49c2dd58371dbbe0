/*
 * Lists where a search bar can be placed, from off to inside the dock, each with a display label
 * built into the shared entries object.
 */
package com.minoto.launcher.data;

import k2.b_2;
import z2.a_2;

public enum SearchSpot {
    Off("Off"),
    Top("Top"),
    Bottom("Bottom"),
    /**
     * Its label reads differently from its constant name, so the label is for display only.
     */
    InDock("In the dock");

    private static final a_2 $ENTRIES = b_2.r(values());
    private final String label;

    SearchSpot(String label) {
        this.label = label;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }

}

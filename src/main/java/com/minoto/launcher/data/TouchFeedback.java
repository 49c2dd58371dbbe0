/*
 * Lists the visual responses to a touch, shrink, dim or none, each with a display label in the
 * entries object built at class load.
 */
package com.minoto.launcher.data;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum TouchFeedback {
    Shrink("Shrink"),
    Dim("Dim"),
    /**
     * Last in declaration order, so it appears last in any list built from the entries.
     */
    None("None");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    TouchFeedback(String label) {
        this.label = label;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }

}

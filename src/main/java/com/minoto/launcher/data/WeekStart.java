/*
 * Lists the choices for the first day of the week, including an automatic option, each with a
 * display label stored by the constructor.
 */
package com.minoto.launcher.data;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum WeekStart {
    /**
     * Auto comes first, so it is the first entry in values() and in the shared entries object.
     */
    Auto("Auto"),
    Monday("Monday"),
    Sunday("Sunday"),
    Saturday("Saturday");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    WeekStart(String label) {
        this.label = label;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }

}

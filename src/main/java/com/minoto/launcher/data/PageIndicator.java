/*
 * Lists the styles of page indicator, each with a display label that matches its constant name,
 * and keeps the entries object built once at class load.
 */
package com.minoto.launcher.data;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum PageIndicator {
    None("None"),
    Dots("Dots"),
    Pill("Pill"),
    Line("Line"),
    Numbers("Numbers");

    /**
     * Created once from values() during class initialisation and shared by every getEntries call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    PageIndicator(String label) {
        this.label = label;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }

}

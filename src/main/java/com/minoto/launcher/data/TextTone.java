/*
 * Lists the text colour choices, automatic, light or dark, each with a display label kept
 * alongside the shared entries object.
 */
package com.minoto.launcher.data;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

/**
 * Auto is first, so it comes first in values() and in the entries object.
 */
public enum TextTone {
    Auto("Auto"),
    Light("Light"),
    Dark("Dark");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    TextTone(String label) {
        this.label = label;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }

}

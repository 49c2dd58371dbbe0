/*
 * Lists the text colour choices, automatic, light or dark, each with a display label kept
 * alongside the shared entries object.
 */
package com.minoto.launcher.data;

import k2.b_2;
import z2.a_2;

/**
 * Auto is first, so it comes first in values() and in the entries object.
 */
public enum TextTone {
    Auto("Auto"),
    Light("Light"),
    Dark("Dark");

    private static final a_2 $ENTRIES = b_2.r(values());
    private final String label;

    TextTone(String label) {
        this.label = label;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }

}

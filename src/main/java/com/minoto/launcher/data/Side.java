/*
 * Holds the two sides, left and right, each with a display label, plus the shared entries object
 * created once at class load.
 */
package com.minoto.launcher.data;

import k2.b_2;
import z2.a_2;

public enum Side {
    Left("Left"),
    Right("Right");

    private static final a_2 $ENTRIES = b_2.r(values());
    private final String label;

    Side(String label) {
        this.label = label;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }

}

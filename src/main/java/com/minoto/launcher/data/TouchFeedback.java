/*
 * Lists the visual responses to a touch, shrink, dim or none, each with a display label in the
 * entries object built at class load.
 */
package com.minoto.launcher.data;

import k2.b_2;
import z2.a_2;

public enum TouchFeedback {
    Shrink("Shrink"),
    Dim("Dim"),
    /**
     * Last in declaration order, so it appears last in any list built from the entries.
     */
    None("None");

    private static final a_2 $ENTRIES = b_2.r(values());
    private final String label;

    TouchFeedback(String label) {
        this.label = label;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }

}

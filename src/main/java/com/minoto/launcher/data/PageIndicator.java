/*
 * Lists the styles of page indicator, each with a display label that matches its constant name,
 * and keeps the entries object built once at class load.
 */
package com.minoto.launcher.data;

import k2.b_2;
import z2.a_2;

public enum PageIndicator {
    None("None"),
    Dots("Dots"),
    Pill("Pill"),
    Line("Line"),
    Numbers("Numbers");

    /**
     * Created once from values() during class initialisation and shared by every getEntries call.
     */
    private static final a_2 $ENTRIES = b_2.r(values());
    private final String label;

    PageIndicator(String label) {
        this.label = label;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }

}

/*
 * Lists what a tap on the clock can do, each with a display label. OpenApp's label ends in an
 * ellipsis, which suggests a follow-up choice.
 */
package com.minoto.launcher.data;

import k2.b_2;
import z2.a_2;

/**
 * Entries are built in declaration order, so a list shown from them keeps this order.
 */
public enum TapAction {
    ClockApp("Clock app"),
    Agenda("Agenda"),
    Calendar("Calendar app"),
    Editor("Clock editor"),
    OpenApp("An app…"),
    None("Nothing");

    private static final a_2 $ENTRIES = b_2.r(values());
    private final String label;

    TapAction(String label) {
        this.label = label;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }

}

/*
 * Lists what a tap on the clock can do, each with a display label. OpenApp's label ends in an
 * ellipsis, which suggests a follow-up choice.
 */
package com.minoto.launcher.data;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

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

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    TapAction(String label) {
        this.label = label;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }

}

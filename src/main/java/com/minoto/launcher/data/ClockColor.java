/*
 * Clock colouring choices, each holding only a display label that matches its constant name.
 */
package com.minoto.launcher.data;

public enum ClockColor {
    Text("Text"),
    Accent("Accent"),
    Gradient("Gradient"),
    Custom("Custom");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    ClockColor(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

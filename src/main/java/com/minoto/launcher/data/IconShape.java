/*
 * Icon shape choices, with System first. Every constant stores only a display label matching its
 * name, from Circle to Pebble.
 */
package com.minoto.launcher.data;

public enum IconShape {
    System("System"),
    Circle("Circle"),
    Squircle("Squircle"),
    Rounded("Rounded"),
    Square("Square"),
    Teardrop("Teardrop"),
    Pebble("Pebble");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    IconShape(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

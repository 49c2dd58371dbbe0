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

    private static final z2.a_2 ENTRIES = k2.b_2.r(values());
    private final String label;

    IconShape(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static z2.a_2 getEntries() { return ENTRIES; }
}

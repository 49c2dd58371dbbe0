/*
 * Clock colouring choices, each holding only a display label that matches its constant name.
 */
package com.minoto.launcher.data;

public enum ClockColor {
    Text("Text"),
    Accent("Accent"),
    Gradient("Gradient"),
    Custom("Custom");

    private static final z2.a_2 ENTRIES = k2.b_2.r(values());
    private final String label;

    ClockColor(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static z2.a_2 getEntries() { return ENTRIES; }
}

/*
 * Lists the background colour choices, each with a display label. Auto's label is Soft, so a label
 * and its constant name can differ.
 */
package com.minoto.launcher.data;

public enum BgColor {
    Auto("Soft"),
    Theme("Theme"),
    Dark("Dark"),
    Light("Light"),
    Accent("Accent"),
    Custom("Custom");

    private static final z2.a_2 ENTRIES = k2.b_2.r(values());
    private final String label;

    BgColor(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static z2.a_2 getEntries() { return ENTRIES; }
}

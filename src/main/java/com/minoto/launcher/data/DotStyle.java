/*
 * Dot display modes. None is shown as Off, and here Count differs from Dot only in its name and
 * label.
 */
package com.minoto.launcher.data;

public enum DotStyle {
    None("Off"),
    Dot("Dot"),
    Count("Count");

    private static final z2.a_2 ENTRIES = k2.b_2.r(values());
    private final String label;

    DotStyle(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static z2.a_2 getEntries() { return ENTRIES; }
}

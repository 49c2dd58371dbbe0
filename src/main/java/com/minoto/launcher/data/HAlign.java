/*
 * Horizontal alignment choices, with Auto first. The labels show Start as Left, End as Right and
 * Center as Centre.
 */
package com.minoto.launcher.data;

public enum HAlign {
    Auto("Auto"),
    Start("Left"),
    Center("Centre"),
    End("Right");

    private static final z2.a_2 ENTRIES = k2.b_2.r(values());
    private final String label;

    HAlign(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static z2.a_2 getEntries() { return ENTRIES; }
}

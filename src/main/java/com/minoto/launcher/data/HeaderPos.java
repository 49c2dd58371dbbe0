/*
 * Header placement choices. AboveList is labelled Above list, while Top and Bottom use their own
 * names.
 */
package com.minoto.launcher.data;

public enum HeaderPos {
    Top("Top"),
    AboveList("Above list"),
    Bottom("Bottom");

    private static final z2.a_2 ENTRIES = k2.b_2.r(values());
    private final String label;

    HeaderPos(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static z2.a_2 getEntries() { return ENTRIES; }
}

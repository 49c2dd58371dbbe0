/*
 * Two home layouts, List and Grid, each labelled with its own constant name.
 */
package com.minoto.launcher.data;

public enum HomeMode {
    List("List"),
    Grid("Grid");

    private static final z2.a_2 ENTRIES = k2.b_2.r(values());
    private final String label;

    HomeMode(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static z2.a_2 getEntries() { return ENTRIES; }
}

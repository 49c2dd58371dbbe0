/*
 * Drawer ordering choices. Name is labelled A–Z, with an en dash, and Usage is labelled Most used
 * first.
 */
package com.minoto.launcher.data;

public enum DrawerSort {
    Name("A–Z"),
    Usage("Most used first");

    private static final z2.a_2 ENTRIES = k2.b_2.r(values());
    private final String label;

    DrawerSort(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static z2.a_2 getEntries() { return ENTRIES; }
}

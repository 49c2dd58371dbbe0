/*
 * Grid ordering choices. Installed is labelled Newest and Usage is labelled Most used.
 */
package com.minoto.launcher.data;

public enum GridSort {
    Name("A–Z"),
    Usage("Most used"),
    Installed("Newest");

    private static final z2.a_2 ENTRIES = k2.b_2.r(values());
    private final String label;

    GridSort(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static z2.a_2 getEntries() { return ENTRIES; }
}

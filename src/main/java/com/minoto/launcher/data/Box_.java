/*
 * Two values, Desktop and Dock, that carry no label or other data.
 */
package com.minoto.launcher.data;

public enum Box_ {
    Desktop,
    Dock;

    private static final z2.a_2 ENTRIES = k2.b_2.r(values());

    public static z2.a_2 getEntries() { return ENTRIES; }
}

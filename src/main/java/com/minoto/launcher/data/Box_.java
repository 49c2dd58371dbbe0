/*
 * Two values, Desktop and Dock, that carry no label or other data.
 */
package com.minoto.launcher.data;

public enum Box_ {
    Desktop,
    Dock;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

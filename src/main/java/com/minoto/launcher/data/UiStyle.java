/*
 * Lists three look choices, each labelled with its own name; getEntries returns one list of all
 * constants, built once from values() at class load, in declaration order.
 */
package com.minoto.launcher.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

// The overall look.
public enum UiStyle {
    Classic("Classic"),
    Nocturne("Nocturne"),
    Halo("Halo");

    private final String label;
    private static final EnumEntries<UiStyle> entries = EnumEntriesKt.enumEntries(values());
    UiStyle(String label) { this.label = label; }
    public final String getLabel() { return label; }
    public static EnumEntries<UiStyle> getEntries() { return entries; }
}

/*
 * Lists the two glass rendering modes, each with a display label; getEntries returns one list of
 * all constants, built once from values() when the class loads.
 */
package com.minoto.launcher.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GlassMode {
    Blur("Blur"),
    Liquid("Liquid Glass");

    private final String label;
    private static final EnumEntries<GlassMode> entries = EnumEntriesKt.enumEntries(values());
    GlassMode(String label) { this.label = label; }
    public final String getLabel() { return label; }
    public static EnumEntries<GlassMode> getEntries() { return entries; }
}

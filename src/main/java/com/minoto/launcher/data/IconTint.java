/*
 * Lists the four icon tint choices, each with its display label; getEntries returns one list of
 * all constants, built once from values() at class load.
 */
package com.minoto.launcher.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IconTint {
    Off("Off"),
    Material("Material"),
    Liquid("Liquid"),
    Mono("Mono");

    private final String label;
    private static final EnumEntries<IconTint> entries = EnumEntriesKt.enumEntries(values());
    IconTint(String label) { this.label = label; }
    public final String getLabel() { return label; }
    public static EnumEntries<IconTint> getEntries() { return entries; }
}

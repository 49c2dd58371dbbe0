/*
 * Lists four clock choices, where Off switches the clock away, each paired with its label;
 * getEntries returns one list of all constants, built once at class load.
 */
package com.minoto.launcher.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Clock variant. */
public enum LiquidClock {
    Tall("Tall"),
    Large("Large"),
    Slim("Slim"),
    Off("Off");

    private final String label;
    private static final EnumEntries<LiquidClock> entries = EnumEntriesKt.enumEntries(values());
    LiquidClock(String label) { this.label = label; }
    public final String getLabel() { return label; }
    public static EnumEntries<LiquidClock> getEntries() { return entries; }
}

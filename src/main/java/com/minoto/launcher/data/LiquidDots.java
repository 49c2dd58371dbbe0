/*
 * Lists four page indicator styles, where None carries the label "Hidden", so labels need not
 * match names; getEntries returns one list of all constants, built once at class load.
 */
package com.minoto.launcher.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Indicator style. */
public enum LiquidDots {
    Dots("Dots"),
    Pill("Glass pill"),
    Numbers("Numbers"),
    None("Hidden");

    private final String label;
    private static final EnumEntries<LiquidDots> entries = EnumEntriesKt.enumEntries(values());
    LiquidDots(String label) { this.label = label; }
    public final String getLabel() { return label; }
    public static EnumEntries<LiquidDots> getEntries() { return entries; }
}

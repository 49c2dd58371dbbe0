/*
 * Offers fourteen clock styles, Hidden among them, each labelled with its own constant name.
 * ENTRIES is computed once from values() when the enum class initializes, and every getEntries
 * call returns that same value.
 */
package com.minoto.launcher.data;

/**
 * How the clock is drawn.
 */
public enum ClockStyle {
    Large("Large"),
    Thin("Thin"),
    Bold("Bold"),
    Split("Split"),
    Stacked("Stacked"),
    Hour("Hour"),
    Outline("Outline"),
    Neon("Neon"),
    Pill("Pill"),
    Analog("Analog"),
    Words("Words"),
    Compact("Compact"),
    Glass("Glass"),
    Hidden("Hidden");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    ClockStyle(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

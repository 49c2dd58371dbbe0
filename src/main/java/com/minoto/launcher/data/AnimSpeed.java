/*
 * Offers three animation speeds, each pairing a display label with a duration in milliseconds,
 * from 180 for Fast to 480 for Slow.
 */
package com.minoto.launcher.data;

public enum AnimSpeed {
    Fast("Fast", 180),
    Normal("Normal", 300),
    Slow("Slow", 480);

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;
    private final int ms;

    AnimSpeed(String label, int ms) {
        this.label = label;
        this.ms = ms;
    }

    public final String getLabel() { return label; }

    public final int getMs() { return ms; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

/*
 * Maps each date format choice to a sample label and a date pattern string. The label shows what
 * the pattern produces; for example, EEE, MMM d gives Mon, Nov 16.
 */
package com.minoto.launcher.data;

public enum DateStyle {
    Long("Monday, November 16", "EEEE, MMMM d"),
    Medium("Mon, Nov 16", "EEE, MMM d"),
    DayMonth("16 November", "d MMMM"),
    Weekday("Monday", "EEEE"),
    Numeric("16/11/2026", "dd/MM/yyyy"),
    Iso("2026-11-16", "yyyy-MM-dd");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;
    private final String pattern;

    DateStyle(String label, String pattern) { this.label = label; this.pattern = pattern; }

    public final String getLabel() { return label; }

    public final String getPattern() { return pattern; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

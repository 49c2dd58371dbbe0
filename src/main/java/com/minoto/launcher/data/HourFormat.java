/*
 * Hour format choices: Auto, plus H12 and H24, labelled 12-hour and 24-hour.
 */
package com.minoto.launcher.data;

public enum HourFormat {
    Auto("Auto"),
    H12("12-hour"),
    H24("24-hour");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    HourFormat(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

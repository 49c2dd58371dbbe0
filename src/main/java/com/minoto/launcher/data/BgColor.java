/*
 * Lists the background colour choices, each with a display label. Auto's label is Soft, so a label
 * and its constant name can differ.
 */
package com.minoto.launcher.data;

public enum BgColor {
    Auto("Soft"),
    Theme("Theme"),
    Dark("Dark"),
    Light("Light"),
    Accent("Accent"),
    Custom("Custom");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    BgColor(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

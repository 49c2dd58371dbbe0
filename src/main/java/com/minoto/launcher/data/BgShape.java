/*
 * Lists the background shape choices. Their display labels often differ from the constant names,
 * for example Bar shows as Full width and Line as Hairline.
 */
package com.minoto.launcher.data;

public enum BgShape {
    None("None"),
    Rounded("Floating"),
    Pill("Capsule"),
    Card("Card"),
    Bar("Full width"),
    Shelf("Shelf"),
    Arc("Arc"),
    Line("Hairline");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    BgShape(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

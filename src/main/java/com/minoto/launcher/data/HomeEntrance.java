/*
 * Five entrance choices, None among them, each storing only a display label equal to its constant
 * name. No timing is kept here.
 */
package com.minoto.launcher.data;

/** How the home icons come in. */
public enum HomeEntrance {
    None("None"),
    Cascade("Cascade"),
    Fade("Fade"),
    Rise("Rise"),
    Wave("Wave");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    HomeEntrance(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

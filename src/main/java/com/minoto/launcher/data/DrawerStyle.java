/*
 * Three drawer layouts, each with a label and a user-facing description. Vertical's description
 * mentions a letter scrubber, Paged's mentions side-swiping pages, and List's calls it the classic
 * list.
 */
package com.minoto.launcher.data;

/** The drawer's layout. */
public enum DrawerStyle {
    Vertical("Vertical", "A scrolling grid with a letter scrubber"),
    Paged("Paged", "Side-swiping pages of icons"),
    List("List", "Tide's classic list");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;
    private final String desc;

    DrawerStyle(String label, String desc) { this.label = label; this.desc = desc; }

    public final String getDesc() { return desc; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

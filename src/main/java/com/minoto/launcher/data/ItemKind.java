/*
 * Ten item kinds that carry no label or data. Ordinals follow declaration order, so App is 0 and
 * Tasks is 9.
 */
package com.minoto.launcher.data;

public enum ItemKind {
    App,
    Folder,
    Widget,
    Shortcut,
    Clock,
    Media,
    CalMonth,
    CalAgenda,
    CalNext,
    Tasks;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

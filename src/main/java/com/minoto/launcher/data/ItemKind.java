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

    private static final z2.a_2 ENTRIES = k2.b_2.r(values());

    public static z2.a_2 getEntries() { return ENTRIES; }
}

/*
 * Lists four swipe-down responses, where None shows as "Nothing" and Control as "Control centre",
 * so labels differ from names; getEntries returns one list built once at class load.
 */
package com.minoto.launcher.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

// What a swipe down does.
public enum SwipeDownAction {
    Control("Control centre"),
    Notifications("Notifications"),
    Search("Search"),
    None("Nothing");

    private final String label;
    private static final EnumEntries<SwipeDownAction> entries = EnumEntriesKt.enumEntries(values());
    SwipeDownAction(String label) { this.label = label; }
    public final String getLabel() { return label; }
    public static EnumEntries<SwipeDownAction> getEntries() { return entries; }
}

/*
 * Each dock visibility mode carries a label and a user-facing description. By those descriptions,
 * only Always keeps the dock shown all the time, while Swipe and Launch both bring it back with a
 * swipe up.
 */
package com.minoto.launcher.data;

public enum DockReveal {
    Always("Always", "The dock stays on screen"),
    Swipe("Swipe up to show", "Hidden until you swipe up; swipe again for the drawer"),
    Launch("Hide after opening an app", "Comes back when you swipe up or press home");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;
    private final String desc;

    DockReveal(String label, String desc) { this.label = label; this.desc = desc; }

    public final String getDesc() { return desc; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

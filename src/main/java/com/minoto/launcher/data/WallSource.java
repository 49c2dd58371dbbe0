/*
 * Lists three wallpaper sources, whose labels ("Phone wallpaper", "Photo + depth") differ from the
 * constant names; getEntries returns one list of all constants, built once at class load.
 */
package com.minoto.launcher.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

// Where the wallpaper comes from.
public enum WallSource {
    System("Phone wallpaper"),
    Live("Live wallpaper"),
    Photo("Photo + depth");

    private final String label;
    private static final EnumEntries<WallSource> entries = EnumEntriesKt.enumEntries(values());
    WallSource(String label) { this.label = label; }
    public final String getLabel() { return label; }
    public static EnumEntries<WallSource> getEntries() { return entries; }
}

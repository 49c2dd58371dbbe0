/*
 * Names the two event sources, Phone and Cobalt, with a shared entries list built once from
 * values().
 */
package com.minoto.launcher.system;

public enum EventSource {
    Phone,
    Cobalt;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}

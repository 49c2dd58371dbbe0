/*
 * Lists the modes for giving icons one look: off, following the theme, a custom colour or mono,
 * each with a display label.
 */
package com.minoto.launcher.data;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum UniIcon {
    Off("Off"),
    Theme("Follow theme"),
    /**
     * Labels differ from names here, so the label is for display and the constant is what gets
     * compared.
     */
    Custom("Custom colour"),
    Mono("Mono");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    UniIcon(String label) {
        this.label = label;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }

}

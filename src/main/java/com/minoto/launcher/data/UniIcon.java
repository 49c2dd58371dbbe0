/*
 * Lists the modes for giving icons one look: off, following the theme, a custom colour or mono,
 * each with a display label.
 */
package com.minoto.launcher.data;

import k2.b_2;
import z2.a_2;

public enum UniIcon {
    Off("Off"),
    Theme("Follow theme"),
    /**
     * Labels differ from names here, so the label is for display and the constant is what gets
     * compared.
     */
    Custom("Custom colour"),
    Mono("Mono");

    private static final a_2 $ENTRIES = b_2.r(values());
    private final String label;

    UniIcon(String label) {
        this.label = label;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }

}

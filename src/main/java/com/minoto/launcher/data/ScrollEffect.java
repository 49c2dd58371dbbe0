/*
 * Lists the effects for scrolling between pages, each with a display label. The entries object is
 * built once from values() and returned as is by getEntries.
 */
package com.minoto.launcher.data;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ScrollEffect {
    Slide("Slide"),
    Cube("Cube"),
    /**
     * One of the constants whose label differs from its name, so code should store the constant
     * and use the label only for display.
     */
    CubeIn("Cube inside"),
    Stack("Stack"),
    Depth("Depth"),
    Tumble("Tumble"),
    Wheel("Wheel"),
    Flip("Flip"),
    Squeeze("Squeeze"),
    Fade("Fade");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    ScrollEffect(String label) {
        this.label = label;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }

}

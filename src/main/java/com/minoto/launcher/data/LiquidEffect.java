/*
 * Lists six screen transition effects, each with a display label matching its name; getEntries
 * returns one list of all constants, built once from values() when the class loads, in declaration
 * order.
 */
package com.minoto.launcher.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Transition effect between screens. */
public enum LiquidEffect {
    Slide("Slide"),
    Depth("Depth"),
    Zoom("Zoom"),
    Cube("Cube"),
    Fade("Fade"),
    Carousel("Carousel");

    private final String label;
    private static final EnumEntries<LiquidEffect> entries = EnumEntriesKt.enumEntries(values());
    LiquidEffect(String label) { this.label = label; }
    public final String getLabel() { return label; }
    public static EnumEntries<LiquidEffect> getEntries() { return entries; }
}

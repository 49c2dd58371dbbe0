/*
 * Lists the ways an app can open, each with a short display label and a one-line description for a
 * settings screen. The constructor stores both strings and the getters return them unchanged.
 */
package com.minoto.launcher.data;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum OpenAnim {
    System("System", "Your phone's default"),
    Reveal("Reveal", "Grows out of the app you tapped"),
    Zoom("Zoom", "Scales up from the app's row"),
    Fade("Fade", "Soft cross-fade"),
    /**
     * The label can differ from the constant name, as here and for SlideSide and None, so matching
     * on the label will not find "SlideUp".
     */
    SlideUp("Rise", "Slides up from the bottom"),
    SlideSide("Glide", "Slides in from the side"),
    Pop("Pop", "Springs out from the centre"),
    Drop("Drop", "Falls in from the top"),
    None("Instant", "No animation");

    /**
     * Built once from values() when the class loads, so getEntries always hands back this same
     * object in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;
    private final String desc;

    OpenAnim(String label, String desc) {
        this.label = label;
        this.desc = desc;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }
    public final String getDesc() {
        return this.desc;
    }
}

/*
 * Pairs each return-to-home animation with a short label and a one-line description for display.
 */
package com.minoto.launcher.data;

/**
 * How home comes back when returning from an app.
 */
public enum CloseAnim {
    Zoom("Zoom", "Home settles back from slightly enlarged"),
    Shrink("Shrink", "Home grows back into place"),
    Ripple("Ripple", "Home ripples out from the app you opened"),
    Fade("Fade", "Soft fade in"),
    Rise("Rise", "Home slides up into place"),
    Drop("Drop", "Home drops down into place"),
    /**
     * Blur's description says it needs Android 12 or later, but nothing in this enum checks the
     * platform version.
     */
    Blur("Blur", "Home comes into focus (Android 12+)"),
    None("None", "Home appears instantly");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;
    private final String desc;

    CloseAnim(String label, String desc) { this.label = label; this.desc = desc; }

    public final String getDesc() { return desc; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

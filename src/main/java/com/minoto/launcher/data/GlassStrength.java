/*
 * Three presets in which blur and tint fall together from Subtle to Clear: blurDp 26 with tint
 * 0.56, then 20 with 0.40, then 12 with 0.24.
 */
package com.minoto.launcher.data;

/** How strong the frosted glass effect is: blur radius and tint. */
public enum GlassStrength {
    Subtle("Subtle", 26f, 0.56f),
    Standard("Standard", 20f, 0.40f),
    Clear("Clear", 12f, 0.24f);

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;
    private final float blurDp;
    /**
     * Across the presets, tint stays a fraction between 0.24 and 0.56.
     */
    private final float tint;

    GlassStrength(String label, float blurDp, float tint) { this.label = label; this.blurDp = blurDp; this.tint = tint; }

    public final float getBlurDp() { return blurDp; }

    public final String getLabel() { return label; }

    public final float getTint() { return tint; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}

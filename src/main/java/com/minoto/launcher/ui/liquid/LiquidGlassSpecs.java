/*
 * Holds six fixed GlassSpec instances, one for each named surface, created once when the class
 * loads and shared by every caller through INSTANCE. Arguments left at GlassSpec's
 * defaults are written out with their default values.
 */
package com.minoto.launcher.ui.liquid;

/**
 * Static glass specs for the fixed surfaces.
 */
public final class LiquidGlassSpecs {
    public static final int $stable = 0;
    public static final LiquidGlassSpecs INSTANCE = new LiquidGlassSpecs();
    public static final GlassSpec button = LiquidBoxes.glassSpec(0.30f, 18, 0.50f, 0.35f, 0.25f, 0.55f, 0.18f, 1.25f);
    public static final GlassSpec dock = LiquidBoxes.glassSpec(0.20f, 20, 0.60f, 0.18f, 0.25f, 0.55f, 0.18f, 1.25f);
    public static final GlassSpec folder = LiquidBoxes.glassSpec(0.30f, 30, 0.45f, 0.18f, 0.25f, 0.55f, 0.18f, 1.25f);
    public static final GlassSpec pill = LiquidBoxes.glassSpec(0.26f, 16, 0.45f, 0.30f, 0.25f, 0.55f, 0.18f, 1.25f);
    /**
     * Sheet differs from the others in three ways: it is the only spec with its own chroma and
     * sheen (fifth and seventh arguments, 0.10), it has the highest first value (0.78), and it
     * leaves the fewest arguments at their defaults.
     */
    public static final GlassSpec sheet = LiquidBoxes.glassSpec(0.78f, 34, 0.30f, 0.18f, 0.10f, 0.55f, 0.10f, 1.25f);
    public static final GlassSpec tile = LiquidBoxes.glassSpec(0.24f, 26, 0.50f, 0.18f, 0.25f, 0.55f, 0.18f, 1.25f);

    private LiquidGlassSpecs() {
    }

    public final GlassSpec getButton() {
        return button;
    }

    public final GlassSpec getDock() {
        return dock;
    }

    public final GlassSpec getFolder() {
        return folder;
    }

    public final GlassSpec getPill() {
        return pill;
    }

    public final GlassSpec getSheet() {
        return sheet;
    }

    public final GlassSpec getTile() {
        return tile;
    }
}

/*
 * Holds six fixed GlassSpec instances, one for each named surface, created once when the class
 * loads and shared by every caller through INSTANCE. Each one passes null as its last constructor
 * argument.
 */
package com.minoto.launcher.ui.liquid;

/**
 * Static glass specs for the fixed surfaces.
 */
public final class LiquidGlassSpecs {
    public static final int $stable = 0;
    public static final LiquidGlassSpecs INSTANCE = new LiquidGlassSpecs();
    private static final GlassSpec Button = new GlassSpec(0.30f, 18, 0.50f, 0.35f, 0.0f, 0.0f, 0.0f, 0.0f, 240, null);
    private static final GlassSpec Dock = new GlassSpec(0.20f, 20, 0.60f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 248, null);
    private static final GlassSpec Folder = new GlassSpec(0.30f, 30, 0.45f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 248, null);
    private static final GlassSpec Pill = new GlassSpec(0.26f, 16, 0.45f, 0.30f, 0.0f, 0.0f, 0.0f, 0.0f, 240, null);
    /**
     * Sheet differs from the others in three ways: it is the only spec with nonzero fifth and
     * seventh arguments, it has the highest first value (0.78), and it has the lowest ninth value
     * (168 against 240 or 248).
     */
    private static final GlassSpec Sheet = new GlassSpec(0.78f, 34, 0.30f, 0.0f, 0.10f, 0.0f, 0.10f, 0.0f, 168, null);
    private static final GlassSpec Tile = new GlassSpec(0.24f, 26, 0.50f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 248, null);

    private LiquidGlassSpecs() {
    }

    public final GlassSpec getButton() {
        return Button;
    }

    public final GlassSpec getDock() {
        return Dock;
    }

    public final GlassSpec getFolder() {
        return Folder;
    }

    public final GlassSpec getPill() {
        return Pill;
    }

    public final GlassSpec getSheet() {
        return Sheet;
    }

    public final GlassSpec getTile() {
        return Tile;
    }
}

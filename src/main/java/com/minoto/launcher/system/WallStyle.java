/*
 * Lists the wallpaper drawing styles, each with label text that can differ from its constant name.
 */
package com.minoto.launcher.system;

public enum WallStyle {
    Waves("Waves"),
    Mesh("Mesh"),
    Dunes("Dunes"),
    Orbs("Orbs"),
    Aurora("Aurora"),
    Rings("Rings"),
    Gradient("Gradient"),
    Midnight("Midnight"),
    Ripples("Ripples"),
    Contour("Tide lines"),
    Pebbles("Sea glass"),
    Swell("Swell"),
    Shallows("Shallows"),
    Horizon("Horizon"),
    Bubbles("Bubbles"),
    Shore("Shore"),
    WaveLines("Wave lines"),
    LayeredDunes("Layered dunes"),
    RippleRings("Ripple rings"),
    AuroraWaves("Aurora waves"),
    SunsetWaves("Sunset waves"),
    GlassWaves("Glass waves");

    /**
     * Built once from values(), so its order follows declaration order.
     */
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    /**
     * For eight constants the label differs from name(), for example Contour gives "Tide lines",
     * so the two cannot be used in place of each other.
     */
    private final String label;

    WallStyle(String label) {
        this.label = label;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    public final String getLabel() {
        return this.label;
    }
}

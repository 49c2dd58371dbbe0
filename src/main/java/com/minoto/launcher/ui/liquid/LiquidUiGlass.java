/*
 * Holds two LiquidLayerBackdrop instances, scene and wall, each created once. Every caller of the
 * getters receives that same instance.
 */
package com.minoto.launcher.ui.liquid;

import com.minoto.launcher.ui.common.LiquidLayerBackdrop;

/**
 * Shared backdrops for the UI's glass: [wall] and [scene].
 */
public final class LiquidUiGlass {
    public static final int $stable = 0;
    public static final LiquidUiGlass INSTANCE = new LiquidUiGlass();
    /**
     * Both fields are created with no arguments. Scene and wall are distinct objects, not aliases.
     */
    public static final LiquidLayerBackdrop scene = new LiquidLayerBackdrop();
    public static final LiquidLayerBackdrop wall = new LiquidLayerBackdrop();

    private LiquidUiGlass() {
    }

    public final LiquidLayerBackdrop getScene() {
        return scene;
    }

    public final LiquidLayerBackdrop getWall() {
        return wall;
    }
}

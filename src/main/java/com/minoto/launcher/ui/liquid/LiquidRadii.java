/*
 * Holds the corner radii as static Dp values returned unchanged by the getters, plus IconPercent,
 * which is a public int constant. Two radii are aliases of others.
 */
package com.minoto.launcher.ui.liquid;

import androidx.compose.ui.unit.Dp;

/**
 * All rounding.
 */
public final class LiquidRadii {
    public static final int $stable = 0;
    /**
     * Equals FolderTileFraction (0.27) written as a whole percent. The two are separate constants,
     * so changing one does not update the other.
     */
    public static final int IconPercent = 27;
    public static final LiquidRadii INSTANCE = new LiquidRadii();
    public static final Dp card = LiquidBoxes.dp(22);
    public static final Dp dock = LiquidBoxes.dp(34);
    public static final Dp field = LiquidBoxes.dp(999);
    private static final float FolderTileFraction = 0.27f;
    public static final Dp sheet = LiquidBoxes.dp(32);
    public static final Dp tile = LiquidBoxes.dp(30);
    public static final Dp widget = LiquidBoxes.dp(26);
    /**
     * Folder copies Tile (30) and Popup copies Widget (26). Changing Tile or Widget also changes
     * Folder or Popup.
     */
    public static final Dp folder = tile;
    public static final Dp popup = widget;

    private LiquidRadii() {
    }

    public final Dp getCard_D9Ej5fM() {
        return card;
    }

    public final Dp getDock_D9Ej5fM() {
        return dock;
    }

    public final Dp getField_D9Ej5fM() {
        return field;
    }

    public final Dp getFolder_D9Ej5fM() {
        return folder;
    }

    public final float getFolderTileFraction() {
        return FolderTileFraction;
    }

    public final Dp getPopup_D9Ej5fM() {
        return popup;
    }

    public final Dp getSheet_D9Ej5fM() {
        return sheet;
    }

    public final Dp getTile_D9Ej5fM() {
        return tile;
    }

    public final Dp getWidget_D9Ej5fM() {
        return widget;
    }
}

/*
 * Holds the corner radii as static floats returned unchanged by the getters, plus IconPercent,
 * which is a public int constant. Two radii are aliases of others.
 */
package com.minoto.launcher.ui.liquid;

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
    private static final float Card = 22;
    private static final float Dock = 34;
    private static final float Field = 999;
    private static final float FolderTileFraction = 0.27f;
    private static final float Sheet = 32;
    private static final float Tile = 30;
    private static final float Widget = 26;
    /**
     * Folder copies Tile (30) and Popup copies Widget (26). Changing Tile or Widget also changes
     * Folder or Popup.
     */
    private static final float Folder = Tile;
    private static final float Popup = Widget;

    private LiquidRadii() {
    }

    public final float getCard_D9Ej5fM() {
        return Card;
    }

    public final float getDock_D9Ej5fM() {
        return Dock;
    }

    public final float getField_D9Ej5fM() {
        return Field;
    }

    public final float getFolder_D9Ej5fM() {
        return Folder;
    }

    public final float getFolderTileFraction() {
        return FolderTileFraction;
    }

    public final float getPopup_D9Ej5fM() {
        return Popup;
    }

    public final float getSheet_D9Ej5fM() {
        return Sheet;
    }

    public final float getTile_D9Ej5fM() {
        return Tile;
    }

    public final float getWidget_D9Ej5fM() {
        return Widget;
    }
}

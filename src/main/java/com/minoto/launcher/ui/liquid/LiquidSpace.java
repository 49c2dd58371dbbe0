/*
 * Holds layout spacing values as static floats, returned unchanged by the getters. Several of them
 * are defined as other constants rather than as literals, so editing the source constant moves
 * every alias with it.
 */
package com.minoto.launcher.ui.liquid;

/**
 * All spacing.
 */
public final class LiquidSpace {
    public static final int $stable = 0;
    public static final LiquidSpace INSTANCE = new LiquidSpace();
    private static final float DockIconSize = 60;
    private static final float DockPadV = 16;
    private static final float DockSide = 10;
    /**
     * DockBottom is DockSide, so both are 10. Giving DockBottom its own value requires replacing
     * this alias with a literal.
     */
    private static final float DockBottom = DockSide;
    private static final float EditButton = 62;
    private static final float GridSide = 22;
    private static final float GridTop = 20;
    private static final float IconSize = 58;
    private static final float LabelGap = 6;
    private static final float RowHeight = 54;
    private static final float RowPitch = 96;
    private static final float SearchPillGap = 18;
    /**
     * CardPad reuses SearchPillGap, so both are 18. A new pill gap also changes the card padding.
     */
    private static final float CardPad = SearchPillGap;
    private static final float SheetInset = 14;
    /**
     * TileGap reuses DockPadV, so both are 16. Changing the dock's vertical padding also changes
     * the gap between tiles.
     */
    private static final float TileGap = DockPadV;
    private static final float TileSmall = 68;
    private static final float TileWide = 154;
    private static final float TopButtonH = 38;

    private LiquidSpace() {
    }

    public final float getCardPad_D9Ej5fM() {
        return CardPad;
    }

    public final float getDockBottom_D9Ej5fM() {
        return DockBottom;
    }

    public final float getDockIconSize_D9Ej5fM() {
        return DockIconSize;
    }

    public final float getDockPadV_D9Ej5fM() {
        return DockPadV;
    }

    public final float getDockSide_D9Ej5fM() {
        return DockSide;
    }

    public final float getEditButton_D9Ej5fM() {
        return EditButton;
    }

    public final float getGridSide_D9Ej5fM() {
        return GridSide;
    }

    public final float getGridTop_D9Ej5fM() {
        return GridTop;
    }

    public final float getIconSize_D9Ej5fM() {
        return IconSize;
    }

    public final float getLabelGap_D9Ej5fM() {
        return LabelGap;
    }

    public final float getRowHeight_D9Ej5fM() {
        return RowHeight;
    }

    public final float getRowPitch_D9Ej5fM() {
        return RowPitch;
    }

    public final float getSearchPillGap_D9Ej5fM() {
        return SearchPillGap;
    }

    public final float getSheetInset_D9Ej5fM() {
        return SheetInset;
    }

    public final float getTileGap_D9Ej5fM() {
        return TileGap;
    }

    public final float getTileSmall_D9Ej5fM() {
        return TileSmall;
    }

    public final float getTileWide_D9Ej5fM() {
        return TileWide;
    }

    public final float getTopButtonH_D9Ej5fM() {
        return TopButtonH;
    }
}

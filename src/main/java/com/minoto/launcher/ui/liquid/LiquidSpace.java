/*
 * Holds layout spacing values as static Dp values, returned unchanged by the getters. Several of them
 * are defined as other constants rather than as literals, so editing the source constant moves
 * every alias with it.
 */
package com.minoto.launcher.ui.liquid;

import androidx.compose.ui.unit.Dp;

/**
 * All spacing.
 */
public final class LiquidSpace {
    public static final int $stable = 0;
    public static final LiquidSpace INSTANCE = new LiquidSpace();
    public static final Dp dockIconSize = LiquidBoxes.dp(60);
    public static final Dp DockPadV = LiquidBoxes.dp(16);
    public static final Dp DockSide = LiquidBoxes.dp(10);
    /**
     * DockBottom is DockSide, so both are 10. Giving DockBottom its own value requires replacing
     * this alias with a literal.
     */
    public static final Dp DockBottom = DockSide;
    public static final Dp editButton = LiquidBoxes.dp(62);
    public static final Dp GridSide = LiquidBoxes.dp(22);
    public static final Dp GridTop = LiquidBoxes.dp(20);
    private static final float IconSize = 58;
    public static final Dp labelGap = LiquidBoxes.dp(6);
    private static final float RowHeight = 54;
    private static final float RowPitch = 96;
    public static final Dp SearchPillGap = LiquidBoxes.dp(18);
    /**
     * CardPad reuses SearchPillGap, so both are 18. A new pill gap also changes the card padding.
     */
    public static final Dp CardPad = SearchPillGap;
    public static final Dp sheetInset = LiquidBoxes.dp(14);
    /**
     * TileGap reuses DockPadV, so both are 16. Changing the dock's vertical padding also changes
     * the gap between tiles.
     */
    public static final Dp tileGap = DockPadV;
    private static final float TileSmall = 68;
    private static final float TileWide = 154;
    public static final Dp topButtonH = LiquidBoxes.dp(38);

    private LiquidSpace() {
    }

    public final Dp getCardPad_D9Ej5fM() {
        return CardPad;
    }

    public final Dp getDockBottom_D9Ej5fM() {
        return DockBottom;
    }

    public final Dp getDockIconSize_D9Ej5fM() {
        return dockIconSize;
    }

    public final Dp getDockPadV_D9Ej5fM() {
        return DockPadV;
    }

    public final Dp getDockSide_D9Ej5fM() {
        return DockSide;
    }

    public final Dp getEditButton_D9Ej5fM() {
        return editButton;
    }

    public final Dp getGridSide_D9Ej5fM() {
        return GridSide;
    }

    public final Dp getGridTop_D9Ej5fM() {
        return GridTop;
    }

    public final float getIconSize_D9Ej5fM() {
        return IconSize;
    }

    public final Dp getLabelGap_D9Ej5fM() {
        return labelGap;
    }

    public final float getRowHeight_D9Ej5fM() {
        return RowHeight;
    }

    public final float getRowPitch_D9Ej5fM() {
        return RowPitch;
    }

    public final Dp getSearchPillGap_D9Ej5fM() {
        return SearchPillGap;
    }

    public final Dp getSheetInset_D9Ej5fM() {
        return sheetInset;
    }

    public final Dp getTileGap_D9Ej5fM() {
        return tileGap;
    }

    public final float getTileSmall_D9Ej5fM() {
        return TileSmall;
    }

    public final float getTileWide_D9Ej5fM() {
        return TileWide;
    }

    public final Dp getTopButtonH_D9Ej5fM() {
        return topButtonH;
    }
}

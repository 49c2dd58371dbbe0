/*
 * Keeps a fixed palette as static Color values, each built once during class initialisation,
 * along with a list of Color tint swatches. The getters only return the stored fields, so every
 * caller shares the same values. INSTANCE is the single access point because the constructor is
 * private and does nothing.
 */
package com.minoto.launcher.ui.liquid;

import java.util.ArrayList;
import java.util.List;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import kotlin.collections.CollectionsKt;

/**
 * All colors.
 */
public final class LiquidColors {
    public static final int $stable;
    public static final LiquidColors INSTANCE = new LiquidColors();
    /**
     * Accent uses the same literal as the twelfth entry of the swatch array below. The two are
     * built separately, so changing Accent leaves the swatch unchanged.
     */
    public static final Color Accent = LiquidBoxes.box(ColorKt.Color(4282219519L));
    public static final Color AccentPressed = LiquidBoxes.box(ColorKt.Color(4281033702L));
    public static final Color ActiveTile = LiquidBoxes.box(ColorKt.Color(4280640511L));
    public static final Color Destructive = LiquidBoxes.box(ColorKt.Color(4294919482L));
    public static final Color Positive = LiquidBoxes.box(ColorKt.Color(4281389400L));
    public static final Color Warning = LiquidBoxes.box(ColorKt.Color(4294946848L));

    /**
     * OnWallpaper, GlassRimHi and CardLight all use this same literal, as does the first swatch.
     * Each is its own field, so editing one does not change the others.
     */
    public static final Color OnWallpaper = LiquidBoxes.box(ColorKt.Color(4294967295L));
    public static final Color OnWallpaperDim = LiquidBoxes.box(ColorKt.Color(3657433087L));
    /**
     * LabelShadow, DividerLight and DividerDark are built from int literals through ColorKt.Color(int), while
     * every other colour here goes through ColorKt.Color(long).
     */
    public static final Color LabelShadow = LiquidBoxes.box(ColorKt.Color(1711276032));
    public static final Color GlassDark = LiquidBoxes.box(ColorKt.Color(4280033060L));
    public static final Color GlassLight = LiquidBoxes.box(ColorKt.Color(4294441210L));
    public static final Color GlassRimHi = LiquidBoxes.box(ColorKt.Color(4294967295L));
    public static final Color PageLight = LiquidBoxes.box(ColorKt.Color(4294243831L));
    public static final Color PageDark = LiquidBoxes.box(ColorKt.Color(4279111699L));
    public static final Color CardLight = LiquidBoxes.box(ColorKt.Color(4294967295L));
    public static final Color CardDark = LiquidBoxes.box(ColorKt.Color(4279967267L));
    public static final Color TextLight = LiquidBoxes.box(ColorKt.Color(4279309078L));
    public static final Color TextDark = LiquidBoxes.box(ColorKt.Color(4294112245L));
    public static final Color SubLight = LiquidBoxes.box(ColorKt.Color(4287270808L));
    public static final Color SubDark = LiquidBoxes.box(ColorKt.Color(4287731874L));
    public static final Color DividerLight = LiquidBoxes.box(ColorKt.Color(335544320));
    public static final Color DividerDark = LiquidBoxes.box(ColorKt.Color(536870911));
    public static final Color TrackLight = LiquidBoxes.box(ColorKt.Color(4293125608L));
    public static final Color TrackDark = LiquidBoxes.box(ColorKt.Color(4281546557L));
    /**
     * Assigned only in the static block below, after all the single colour fields above have been
     * initialised.
     */
    public static final List<Color> TintSwatches;

    static {
        // Sixteen raw longs in a fixed order. Their position in this array is their position in
        // TintSwatches, so reordering them reorders the swatches callers see.
        Iterable<Long> iterable = CollectionsKt.listOf(new Long[]{4294967295L, 4287533462L, 4280953904L, 4278190080L, 4293939260L, 4294089262L, 4294299450L, 4284270695L, 4284270784L, 4284133323L, 4284790510L, 4282219519L, 4284766166L, 4288961752L, 4293415022L, 4289235554L});
        // Initial capacity comes from collectionSizeOrDefault applied to the same iterable the loop walks.
        ArrayList<Color> swatches = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));

        for (Long item : iterable) {
            // Each boxed Long is cast back, passed through ColorKt.Color the same way as the single
            // colours, then boxed as a Color and appended in order.
            long color = ColorKt.Color(item);
            swatches.add(LiquidBoxes.box(color));
        }

        TintSwatches = swatches;
        $stable = 8;
    }

    private LiquidColors() {
    }

    public final Color getAccent_0d7_KjU() {
        return Accent;
    }

    public final Color getAccentPressed_0d7_KjU() {
        return AccentPressed;
    }

    public final Color getActiveTile_0d7_KjU() {
        return ActiveTile;
    }

    public final Color getCardDark_0d7_KjU() {
        return CardDark;
    }

    public final Color getCardLight_0d7_KjU() {
        return CardLight;
    }

    public final Color getDestructive_0d7_KjU() {
        return Destructive;
    }

    public final Color getDividerDark_0d7_KjU() {
        return DividerDark;
    }

    public final Color getDividerLight_0d7_KjU() {
        return DividerLight;
    }

    public final Color getGlassDark_0d7_KjU() {
        return GlassDark;
    }

    public final Color getGlassLight_0d7_KjU() {
        return GlassLight;
    }

    public final Color getGlassRimHi_0d7_KjU() {
        return GlassRimHi;
    }

    public final Color getLabelShadow_0d7_KjU() {
        return LabelShadow;
    }

    public final Color getOnWallpaper_0d7_KjU() {
        return OnWallpaper;
    }

    public final Color getOnWallpaperDim_0d7_KjU() {
        return OnWallpaperDim;
    }

    public final Color getPageDark_0d7_KjU() {
        return PageDark;
    }

    public final Color getPageLight_0d7_KjU() {
        return PageLight;
    }

    public final Color getPositive_0d7_KjU() {
        return Positive;
    }

    public final Color getSubDark_0d7_KjU() {
        return SubDark;
    }

    public final Color getSubLight_0d7_KjU() {
        return SubLight;
    }

    public final Color getTextDark_0d7_KjU() {
        return TextDark;
    }

    public final Color getTextLight_0d7_KjU() {
        return TextLight;
    }

    public final List<Color> getTintSwatches() {
        return TintSwatches;
    }

    public final Color getTrackDark_0d7_KjU() {
        return TrackDark;
    }

    public final Color getTrackLight_0d7_KjU() {
        return TrackLight;
    }

    public final Color getWarning_0d7_KjU() {
        return Warning;
    }
}

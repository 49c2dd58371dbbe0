/*
 * Keeps a fixed palette as static long colour values, each built once during class initialisation,
 * along with a list of w_2 tint swatches. The getters only return the stored fields, so every
 * caller shares the same values. INSTANCE is the single access point because the constructor is
 * private and does nothing.
 */
package com.minoto.launcher.ui.liquid;

import java.util.ArrayList;
import java.util.List;
import j0.Z_2;
import j0.w_2;
import w3.n_2;
import w3.o_2;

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
    private static final long Accent = Z_2.d(4282219519L);
    private static final long AccentPressed = Z_2.d(4281033702L);
    private static final long ActiveTile = Z_2.d(4280640511L);
    private static final long Destructive = Z_2.d(4294919482L);
    private static final long Positive = Z_2.d(4281389400L);
    private static final long Warning = Z_2.d(4294946848L);

    /**
     * OnWallpaper, GlassRimHi and CardLight all use this same literal, as does the first swatch.
     * Each is its own field, so editing one does not change the others.
     */
    private static final long OnWallpaper = Z_2.d(4294967295L);
    private static final long OnWallpaperDim = Z_2.d(3657433087L);
    /**
     * LabelShadow, DividerLight and DividerDark are built from int literals through Z_2.c, while
     * every other colour here goes through Z_2.d with a long.
     */
    private static final long LabelShadow = Z_2.c(1711276032);
    private static final long GlassDark = Z_2.d(4280033060L);
    private static final long GlassLight = Z_2.d(4294441210L);
    private static final long GlassRimHi = Z_2.d(4294967295L);
    private static final long PageLight = Z_2.d(4294243831L);
    private static final long PageDark = Z_2.d(4279111699L);
    private static final long CardLight = Z_2.d(4294967295L);
    private static final long CardDark = Z_2.d(4279967267L);
    private static final long TextLight = Z_2.d(4279309078L);
    private static final long TextDark = Z_2.d(4294112245L);
    private static final long SubLight = Z_2.d(4287270808L);
    private static final long SubDark = Z_2.d(4287731874L);
    private static final long DividerLight = Z_2.c(335544320);
    private static final long DividerDark = Z_2.c(536870911);
    private static final long TrackLight = Z_2.d(4293125608L);
    private static final long TrackDark = Z_2.d(4281546557L);
    /**
     * Assigned only in the static block below, after all the single colour fields above have been
     * initialised.
     */
    private static final List<w_2> TintSwatches;

    static {
        // Sixteen raw longs in a fixed order. Their position in this array is their position in
        // TintSwatches, so reordering them reorders the swatches callers see.
        Iterable iterable = (Iterable) n_2.f(new Long[]{4294967295L, 4287533462L, 4280953904L, 4278190080L, 4293939260L, 4294089262L, 4294299450L, 4284270695L, 4284270784L, 4284133323L, 4284790510L, 4282219519L, 4284766166L, 4288961752L, 4293415022L, 4289235554L});
        // Initial capacity comes from o_2.k applied to the same iterable the loop walks.
        ArrayList swatches = new ArrayList(o_2.k(iterable));

        for (Object item : iterable) {
            // Each boxed Long is cast back, passed through Z_2.d the same way as the single
            // colours, then wrapped in a w_2 and appended in order.
            long color = Z_2.d((Long) item);
            swatches.add(new w_2(color));
        }

        TintSwatches = swatches;
        $stable = 8;
    }

    private LiquidColors() {
    }

    public final long getAccent_0d7_KjU() {
        return Accent;
    }

    public final long getAccentPressed_0d7_KjU() {
        return AccentPressed;
    }

    public final long getActiveTile_0d7_KjU() {
        return ActiveTile;
    }

    public final long getCardDark_0d7_KjU() {
        return CardDark;
    }

    public final long getCardLight_0d7_KjU() {
        return CardLight;
    }

    public final long getDestructive_0d7_KjU() {
        return Destructive;
    }

    public final long getDividerDark_0d7_KjU() {
        return DividerDark;
    }

    public final long getDividerLight_0d7_KjU() {
        return DividerLight;
    }

    public final long getGlassDark_0d7_KjU() {
        return GlassDark;
    }

    public final long getGlassLight_0d7_KjU() {
        return GlassLight;
    }

    public final long getGlassRimHi_0d7_KjU() {
        return GlassRimHi;
    }

    public final long getLabelShadow_0d7_KjU() {
        return LabelShadow;
    }

    public final long getOnWallpaper_0d7_KjU() {
        return OnWallpaper;
    }

    public final long getOnWallpaperDim_0d7_KjU() {
        return OnWallpaperDim;
    }

    public final long getPageDark_0d7_KjU() {
        return PageDark;
    }

    public final long getPageLight_0d7_KjU() {
        return PageLight;
    }

    public final long getPositive_0d7_KjU() {
        return Positive;
    }

    public final long getSubDark_0d7_KjU() {
        return SubDark;
    }

    public final long getSubLight_0d7_KjU() {
        return SubLight;
    }

    public final long getTextDark_0d7_KjU() {
        return TextDark;
    }

    public final long getTextLight_0d7_KjU() {
        return TextLight;
    }

    public final List<w_2> getTintSwatches() {
        return TintSwatches;
    }

    public final long getTrackDark_0d7_KjU() {
        return TrackDark;
    }

    public final long getTrackLight_0d7_KjU() {
        return TrackLight;
    }

    public final long getWarning_0d7_KjU() {
        return Warning;
    }
}

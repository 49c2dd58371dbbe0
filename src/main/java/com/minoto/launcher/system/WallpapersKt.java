/*
 * Defines a fixed set of 38 named wallpaper presets, built once when the class loads and shared by
 * every caller.
 */
package com.minoto.launcher.system;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class WallpapersKt {
    /**
     * Each WallPreset takes a name, a primitive int and an Integer boxed with Integer.valueOf. All
     * 38 names are distinct, but some int values are reused: -16730920 is Atoll's first value and
     * Trench's second, and -16734554 is Riptide's first and Plankton's second. The array is passed
     * to listOf once, and that result is the stored field.
     */
    private static final List<WallPreset> WallPresets = CollectionsKt.listOf(new WallPreset[] {new WallPreset("Tide", -14776152, Integer.valueOf(-8392480)), new WallPreset("Ocean", -16746570, Integer.valueOf(-12006684)), new WallPreset("Lagoon", -15551066, Integer.valueOf(-4656410)), new WallPreset("Coral", -37023, Integer.valueOf(-13899)), new WallPreset("Kelp", -11567302, Integer.valueOf(-3623584)), new WallPreset("Reef", -30147, Integer.valueOf(-14699063)), new WallPreset("Abyss", -16045494, Integer.valueOf(-12952615)), new WallPreset("Seafoam", -9447744, Integer.valueOf(-1836301)), new WallPreset("Tidepool", -13857639, Integer.valueOf(-874918)), new WallPreset("Sunset Bay", -1019545, Integer.valueOf(-9810797)), new WallPreset("Driftwood", -6522277, Integer.valueOf(-2571355)), new WallPreset("Harbor", -12756352, Integer.valueOf(-1151923)), new WallPreset("Glacier", -7419162, Integer.valueOf(-2032644)), new WallPreset("Mangrove", -13800881, Integer.valueOf(-6957646)), new WallPreset("Pearl", -4608053, Integer.valueOf(-923174)), new WallPreset("Nautilus", -4889315, Integer.valueOf(-728127)), new WallPreset("Storm", -11905688, Integer.valueOf(-7297874)), new WallPreset("Moonlit", -14140282, Integer.valueOf(-3814679)), new WallPreset("Sandbar", -1457046, Integer.valueOf(-13984369)), new WallPreset("Anemone", -2732145, Integer.valueOf(-18685)), new WallPreset("Urchin", -10605673, Integer.valueOf(-3703297)), new WallPreset("Jellyfish", -6595099, Integer.valueOf(-959563)), new WallPreset("Atoll", -16730920, Integer.valueOf(-400722)), new WallPreset("Riptide", -16734554, Integer.valueOf(-16040867)), new WallPreset("Trench", -15722448, Integer.valueOf(-16730920)), new WallPreset("Sea Glass", -6630970, Integer.valueOf(-1510417)), new WallPreset("Plankton", -8604392, Integer.valueOf(-16734554)), new WallPreset("Brine", -10716022, Integer.valueOf(-1649224)), new WallPreset("Deep Blue", -16040820, Integer.valueOf(-12604939)), new WallPreset("Cerulean", -14774072, Integer.valueOf(-5839873)), new WallPreset("Sapphire Tide", -15772998, Integer.valueOf(-10833665)), new WallPreset("Midnight Sea", -16113852, Integer.valueOf(-13668400)), new WallPreset("Shallows", -11549735, Integer.valueOf(-791608)), new WallPreset("Blue Hour", -13677413, Integer.valueOf(-1002886)), new WallPreset("Storm Surf", -12686454, Integer.valueOf(-2563350)), new WallPreset("Glacier Bay", -9717546, Integer.valueOf(-1378049)), new WallPreset("Moonlit Waves", -14861714, Integer.valueOf(-2694913)), new WallPreset("Cobalt Current", -16758869, Integer.valueOf(-16727343))});

    /**
     * Returns the same stored list on every call and never builds a new one.
     */
    public static final List<WallPreset> getWallPresets() {
        return WallPresets;
    }
}

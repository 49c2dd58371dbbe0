/*
 * Stands in for Android 16's android.app.wallpaper.WallpaperDescription, which Robolectric 4.18's
 * WallpaperManager shadow names in its method signatures but the Android 15 (SDK 35) android-all
 * jar does not have; without it WallpaperManager cannot load under Robolectric. Nothing calls it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}

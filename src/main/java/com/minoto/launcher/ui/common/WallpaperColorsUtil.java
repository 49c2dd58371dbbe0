/*
 * Fetches the system wallpaper's colors through the given WallpaperManager; callers must allow a
 * null result, which getWallpaperColors can return.
 */
package com.minoto.launcher.ui.common;

import android.app.WallpaperColors;
import android.app.WallpaperManager;

public abstract class WallpaperColorsUtil {

    public static WallpaperColors readWallpaperColors(WallpaperManager manager) {
        // 1 = WallpaperManager.FLAG_SYSTEM
        return manager.getWallpaperColors(1);
    }
}

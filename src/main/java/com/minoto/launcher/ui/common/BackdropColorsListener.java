/*
 * Forwards wallpaper color changes to the static Backdrop.onColorsChanged, supplying the Backdrop
 * and Context fixed at construction, so one instance can be registered as a WallpaperManager
 * listener.
 */
package com.minoto.launcher.ui.common;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;

public final class BackdropColorsListener implements WallpaperManager.OnColorsChangedListener {
    public final Backdrop backdrop;
    public final Context context;

    public BackdropColorsListener(Backdrop backdrop, Context context) {
        this.backdrop = backdrop;
        this.context = context;
    }

    @Override
    public final void onColorsChanged(WallpaperColors wallpaperColors, int which) {
        Backdrop.onColorsChanged(this.backdrop, this.context, wallpaperColors, which);
    }
}

/*
 * The front layer of the liquid wallpaper, drawn over the clock and under the pages: with a
 * "Photo + depth" wallpaper and depth on, the photo's cut-out subject, so it stands in front of
 * the clock.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.minoto.launcher.data.LiquidStore
import com.minoto.launcher.data.WallSource

/** The depth photo's subject over the clock; nothing for other wallpapers or with depth off. */
@Composable
fun TideWallpaperFront(modifier: Modifier) {
    val cfg by LiquidStore.config.collectAsState()
    if (cfg.wall != WallSource.Photo || !cfg.depth) return
    PhotoLayer(rememberDepthPhoto(cfg.photo), modifier, showSubject = true)
}

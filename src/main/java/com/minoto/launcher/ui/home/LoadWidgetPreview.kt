/*
 * Turns a provider's preview image, or its icon when there is none, into a bitmap for Compose, and
 * returns null if neither loads.
 */
package com.minoto.launcher.ui.home

import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

/** Render a provider's preview (or icon) into a bitmap of bounded size. */
suspend fun loadWidgetPreview(info: AppWidgetProviderInfo, context: Context, density: Int): ImageBitmap? {
    // runCatching turns a failing load into null, so the icon is tried next.
    val drawable = runCatching { info.loadPreviewImage(context, density) }.getOrNull()
        ?: runCatching { info.loadIcon(context, density) }.getOrNull()
        ?: return null
    // Clamp the bitmap to 48..600 x 48..400 px.
    val w = drawable.intrinsicWidth.coerceIn(48, 600)
    // For example, a 1000×30 drawable becomes a 600×48 bitmap.
    val h = drawable.intrinsicHeight.coerceIn(48, 400)
    val bmp = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888)
    // The bounds match the bitmap, so the drawable scales to fill it.
    drawable.setBounds(0, 0, w, h)
    drawable.draw(android.graphics.Canvas(bmp))
    return bmp.asImageBitmap()
}

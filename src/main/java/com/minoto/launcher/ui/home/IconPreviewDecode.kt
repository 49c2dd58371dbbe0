/*
 * Looks up the glyph named n in the current pack's package through IconPacks, then turns it into a
 * bitmap with IconLoader.drawPlain and wraps the result as an ImageBitmap.
 */
package com.minoto.launcher.ui.home

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.minoto.launcher.data.IconLoader
import com.minoto.launcher.data.IconPacks

/** Preview of the pack glyph, drawn with the plain decode at size 128; null without a pack or glyph. */
internal fun iconPreviewDecode(packDelegate: State<IconPacks.Pack?>, ctx: Context, n: String): ImageBitmap? {
    // The pack is read once, so the null check and the lookup both use the same value.
    val pack = packDelegate.value;
    val drawable = if (pack == null) null else IconPacks.drawable(ctx, pack.pkg, n);
    if (drawable == null) {
        return null;
    }
    return IconLoader.drawPlain(drawable, 128).asImageBitmap();
}

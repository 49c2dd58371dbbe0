/*
 * Looks up the glyph named n in the current pack's package through IconPacks, then turns it into a
 * bitmap with IconLoader.drawPlain and wraps the result in k0.g_2.
 */
package com.minoto.launcher.ui.home

import android.content.Context
import androidx.compose.runtime.State
import com.minoto.launcher.data.IconLoader
import com.minoto.launcher.data.IconPacks

/** Preview of the pack glyph, drawn with the plain decode at size 128; null without a pack or glyph. */
internal fun iconPreviewDecode(packDelegate: State<IconPacks.Pack?>, ctx: Context, n: String): k0.g_2? {
    // The pack is read once, so the null check and the lookup both use the same value.
    val pack = packDelegate.value;
    val drawable = if (pack == null) null else IconPacks.drawable(ctx, pack.pkg, n);
    if (drawable == null) {
        return null;
    }
    return k0.g_2(IconLoader.drawPlain(drawable, 128));
}

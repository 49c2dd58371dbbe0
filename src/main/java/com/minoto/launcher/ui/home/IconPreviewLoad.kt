/*
 * Suspends while iconPreviewDecode runs on the Dispatchers.Default dispatcher, then writes the result, which
 * may be null, into state. The state changes only after decoding finishes.
 */
package com.minoto.launcher.ui.home

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.ImageBitmap
import com.minoto.launcher.data.IconPacks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Decode the plain preview for the glyph off the main thread and publish it to the state. */
internal suspend fun iconPreviewLoad(packDelegate: State<IconPacks.Pack?>, ctx: Context, n: String, state: MutableState<ImageBitmap?>) {
    state.value = withContext(Dispatchers.Default, {
        iconPreviewDecode(packDelegate, ctx, n);
    });
}

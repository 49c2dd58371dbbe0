/*
 * Suspends while iconPreviewDecode runs on the O2.D_2.b dispatcher, then writes the result, which
 * may be null, into state. The state changes only after decoding finishes.
 */
package com.minoto.launcher.ui.home

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.minoto.launcher.data.IconPacks
import kotlinx.coroutines.withContext

/** Decode the plain preview for the glyph off the main thread and publish it to the state. */
internal suspend fun iconPreviewLoad(packDelegate: State<IconPacks.Pack?>, ctx: Context, n: String, state: MutableState<k0.g_2?>) {
    state.value = withContext(O2.D_2.b, {
        iconPreviewDecode(packDelegate, ctx, n);
    });
}

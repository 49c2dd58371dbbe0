/*
 * Renders a fixed 160x340 still of one live wallpaper kind, converts it to a Compose ImageBitmap,
 * caches it under the given key and returns it. The class is itself a suspend function taking a
 * CoroutineScope, so it can be passed wherever such a block is expected.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.CoroutineScope

/**
 * Renders a 160x340 still of the live wallpaper [kind] and stores it in [LiveThumbs.cache] under [key].
 */
internal class KindThumbImageCoroutine(private val kind: LiveKind, private val palette: String, private val intensity: Float, private val key: String) : suspend (CoroutineScope) -> ImageBitmap {
    override suspend fun invoke(scope: CoroutineScope): ImageBitmap {
        val bmp = renderLiveStill(this@KindThumbImageCoroutine.kind.id, this@KindThumbImageCoroutine.palette, this@KindThumbImageCoroutine.intensity, 160, 340)
        val img = bmp.asImageBitmap()
        LiveThumbs.cache.put(this@KindThumbImageCoroutine.key, img)
        return img
    }
}

/*
 * Loads a background photo and its cut-out subject, draws either one as a tilt-shifted image
 * layer, and builds an optional ripple render effect. Decoding is keyed by DepthPhotos.version and
 * shared through DepthCache, so recomposition with an unchanged version reuses the decoded
 * bitmaps. The ripple factory reads LiquidRipple's progress and origin on every call and returns
 * null once progress reaches 1.
 */
package com.minoto.launcher.ui.liquid

import android.graphics.BitmapFactory
import android.graphics.RuntimeShader
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.RenderEffect
import androidx.compose.ui.graphics.asComposeRenderEffect
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the photo and its cut-out subject; reloads when DepthPhotos.version changes. */
@Composable
fun rememberDepthPhoto(key: String): DepthPhoto? {
    val context = LocalContext.current
    // Reading the version state through the delegate means a version change recomposes here and
    // restarts produceState below.
    val v by DepthPhotos.version
    // Seeding with the cached photo shows a cache hit immediately; on a miss the value is null
    // until decoding finishes.
    val st by produceState(DepthCache.get(v), v) {
        // On a miss, decoding runs on the IO dispatcher and the result is stored under v before it
        // is published.
        value = DepthCache.get(v) ?: withContext(Dispatchers.IO) {
            // A missing file, or a null result from decodeFile, leaves that layer null instead of
            // failing.
            val bg = DepthPhotos.photoFile(context).takeIf { it.exists() }
                ?.let { BitmapFactory.decodeFile(it.path) }
            val fg = DepthPhotos.subjectFile(context).takeIf { it.exists() }
                ?.let { BitmapFactory.decodeFile(it.path) }
            // The result is cached even when both layers are null, so the same version is not
            // probed again.
            DepthPhoto(bg?.asImageBitmap(), fg?.asImageBitmap(), bg).also { DepthCache.put(v, it) }
        }
    }
    return st
}

private fun <T> keepState(state: State<T>): State<T> = state

/**
 * The ring radius grows with time, and pixels near the ring sample content shifted along the
 * radial direction. The shift is weighted by a Gaussian of distance from the ring times
 * (1-time)^2, so it fades to nothing at time 1. For example, time 0.5 on a 1000x800 size gives r =
 * 575 and a peak weight of 0.25.
 */
private const val RIPPLE = """
uniform shader content;
uniform float2 origin;
uniform float2 size;
uniform float time;
half4 main(float2 p) {
    float d = distance(p, origin);
    float r = time * max(size.x, size.y) * 1.15;
    float x = (d - r) / 110.0;
    float env = exp(-x * x) * (1.0 - time) * (1.0 - time);
    float2 dir = (p - origin) / max(d, 1.0);
    float off = sin(x * 6.2832) * env * 22.0;
    half4 c = content.eval(p - dir * off);
    c.rgb += half3(env * 0.07 * sin(x * 6.2832 + 1.2));
    return c;
}
"""

/** Returns a ripple RenderEffect factory, or null when disabled or unsupported. */
@Composable
fun rememberRippleEffect(enabled: Boolean): ((Size) -> RenderEffect?)? {
    // RuntimeShader needs API 33 (TIRAMISU), so below that, or when disabled, there is no effect.
    if (!enabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return null
    val shader = remember {
        // If the shader source fails to compile, this gives null and the function returns null
        // instead of throwing.
        runCatching { RuntimeShader(RIPPLE) }.getOrNull()
    } ?: return null
    // Keying on the shader keeps the lambda instance stable across recompositions.
    return remember(shader) { { size: Size -> rippleShaderEffect(shader, size) } }
}

private fun rippleShaderEffect(shader: RuntimeShader, size: Size): RenderEffect? {
    val t = LiquidRipple.progress.value // 0..1
    // A finished ripple returns null so the effect is removed. The API check repeats because this
    // function calls API 33 methods directly.
    if (t >= 1f || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return null
    val origin = LiquidRipple.origin.value
    // One remembered shader is shared, so its uniforms are overwritten on every call.
    shader.setFloatUniform("origin", origin.x, origin.y)
    shader.setFloatUniform("size", size.width, size.height)
    shader.setFloatUniform("time", t)
    // The name "content" must match the uniform shader declared in RIPPLE.
    val effect = android.graphics.RenderEffect.createRuntimeShaderEffect(shader, "content")
    return effect.asComposeRenderEffect()
}

/** One full-size photo layer (the cut-out subject when [showSubject] is set), shifted with device tilt. */
@Composable
fun PhotoLayer(photo: DepthPhoto?, modifier: Modifier, showSubject: Boolean) {
    // Nothing is drawn when the photo or the requested layer is absent.
    val bitmap = (if (showSubject) photo?.subject else photo?.photo) ?: return
    Image(
        bitmap = bitmap,
        contentDescription = null,
        modifier = modifier.graphicsLayer {
            // A tilt of 1 shifts the layer 12 px horizontally and 9 px vertically.
            translationX = LiveClock.tiltX.floatValue * 12f
            translationY = LiveClock.tiltY.floatValue * 9f
            // Scaling about the centre adds a 2% margin on each side, 20 px on a 1000 px width,
            // which covers a 12 px shift while tilt stays within ±1.
            scaleX = 1.04f; scaleY = 1.04f
        },
        contentScale = ContentScale.Crop,
    )
}

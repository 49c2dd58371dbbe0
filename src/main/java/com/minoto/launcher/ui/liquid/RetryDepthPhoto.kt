/*
 * Reruns the depth cutout and maps each DepthPhotos result to a status string.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.runtime.MutableState
import android.content.Context

/** 重新抠图，并把结果写入状态文字。 */
private suspend fun retryDepthPhoto(context: Context, status: MutableState<String?>) {
    // NoSubject and Failed both surface their own why text.
    when (val r = DepthPhotos.retry(context)) {
        DepthPhotos.Result.Ok -> status.value = "Depth ready."
        is DepthPhotos.Result.NoSubject -> status.value = r.why
        is DepthPhotos.Result.Failed -> status.value = r.why
    }
}

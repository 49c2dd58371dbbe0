/*
 * Handles a picked photo: shows progress, cuts out the subject at screen size, reports the result,
 * then points the config at the stored photo file with a millisecond fragment so the URI differs
 * on each apply.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.runtime.MutableState
import android.content.Context
import android.net.Uri
import com.minoto.launcher.data.LiquidConfig
import com.minoto.launcher.data.WallSource
import com.minoto.launcher.system.Wallpapers

/**
 * 用户选了照片后，按屏幕尺寸做主体抠图，
 * 完成后把照片设为壁纸源并应用。
 */
private suspend fun preparePhoto(context: Context, uri: Uri, status: MutableState<String?>) {
    status.value = "Finding the subject…"
    val (width, height) = Wallpapers.screenSize(context)
    when (val res = DepthPhotos.prepare(context, uri, width, height)) {
        DepthPhotos.Result.Ok -> status.value = "Depth ready: the subject now stands in front of the Liquid UI clock."
        is DepthPhotos.Result.NoSubject -> status.value = res.why
        is DepthPhotos.Result.Failed -> status.value = res.why
    }
    // Runs after every outcome, including NoSubject and Failed, so the photo becomes the source
    // either way.
    set { c -> applyPhotoSource(context, c) }  // 抠图结束后切换到照片源
    WallBridge.applied(context)
}

/** 更换为照片源，URI 附加时间戳 */
private fun applyPhotoSource(context: Context, c: LiquidConfig): LiquidConfig =
    c.copy(
        wall = WallSource.Photo,
        photo = "${DepthPhotos.photoFile(context).path}#${System.currentTimeMillis()}",
    )

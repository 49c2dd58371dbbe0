/*
 * Loads a shortcut's icon from the repository and redraws it as a 64-size Compose bitmap, or
 * returns null when no icon comes back.
 */
package com.minoto.launcher.ui.common

import android.content.pm.ShortcutInfo
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.IconLoader

internal suspend fun shortcutIcon(sc: ShortcutInfo, density: Int): ImageBitmap? =
    AppRepo.shortcutIcon(sc, density)?.let { IconLoader.drawPlain(it, 64).asImageBitmap() }

package com.minoto.launcher.ui.grid

import android.content.pm.ShortcutInfo
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo

/** Loads the shortcuts shown in the long-press menu for [app]. */
internal suspend fun loadItemMenuShortcuts(app: AppInfo): List<ShortcutInfo> = AppRepo.shortcuts(app)

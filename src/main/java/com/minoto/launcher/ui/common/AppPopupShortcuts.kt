/*
 * Suspending wrapper that returns AppRepo's shortcuts for the given app.
 */
package com.minoto.launcher.ui.common

import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo

suspend fun appPopupShortcuts(app: AppInfo) = AppRepo.shortcuts(app)

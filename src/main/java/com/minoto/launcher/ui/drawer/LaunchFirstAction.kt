/*
 * Packs a launchFirst call into a no-argument function, fixing its five arguments at construction
 * so it can serve as a callback.
 */
package com.minoto.launcher.ui.drawer

import android.content.Context
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.LauncherSettings

internal class LaunchFirstAction(
    private val results: List<AppInfo>,
    private val settings: LauncherSettings,
    private val onClose: () -> Unit,
    private val query: String,
    private val ctx: Context,
) : () -> Unit {
    override fun invoke() {
        launchFirst(results, settings, onClose, query, ctx)
    }
}

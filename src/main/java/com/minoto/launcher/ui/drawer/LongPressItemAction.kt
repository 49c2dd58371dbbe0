/*
 * Calls the long-press handler with the captured app, as a no-argument callback.
 */
package com.minoto.launcher.ui.drawer

import com.minoto.launcher.data.AppInfo

internal class LongPressItemAction(
    private val onLongPress: (AppInfo) -> Unit,
    private val app: AppInfo,
) : () -> Unit {
    override fun invoke() {
        onLongPress(app)
    }
}

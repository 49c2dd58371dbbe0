/*
 * Binds one app to the long-press handler, yielding a no-argument callback.
 */
package com.minoto.launcher.ui.drawer

import com.minoto.launcher.data.AppInfo

internal class LongPressAppAction(
    private val onLongPress: (AppInfo) -> Unit,
    private val app: AppInfo,
) : () -> Unit {
    override fun invoke() {
        onLongPress(app)
    }
}

/*
 * Binds an app's key to the expand handler; unlike the toggle, it never passes null.
 */
package com.minoto.launcher.ui.drawer

import com.minoto.launcher.data.AppInfo

internal class ExpandAppAction(
    private val onExpand: (String) -> Unit,
    private val app: AppInfo,
) : () -> Unit {
    override fun invoke() {
        onExpand(app.key)
    }
}

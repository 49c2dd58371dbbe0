/*
 * Toggles an app's expanded state: passes null if the app is already expanded, otherwise its key.
 */
package com.minoto.launcher.ui.drawer

import com.minoto.launcher.data.AppInfo

internal class ExpandToggleAction(
    private val onExpand: (String?) -> Unit,
    private val expandedKey: String?,
    private val app: AppInfo,
) : () -> Unit {
    override fun invoke() {
        onExpand(if (expandedKey == app.key) null else app.key)
    }
}

/*
 * The list home's widget manager as LauncherRoot shows it when the Widgets gesture, the home menu
 * or settings ask for it.
 */
package com.minoto.launcher.ui.home

import androidx.compose.runtime.Composable

@Composable
internal fun LauncherRootWidgets(onDismiss: () -> Unit) {
    WidgetManagerSheet(onDismiss)
}

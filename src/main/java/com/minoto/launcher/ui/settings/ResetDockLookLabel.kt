/*
 * Caption for the dock reset button. It is internal rather than private, so other files in the
 * module can call it.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.ResetDockLookLabel() {
    Text("Reset the dock look")
}

/*
 * Row-scoped caption offering to try the phone's own launcher.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun RowScope.TryPhoneLauncherLabel() {
    Text("Try the phone's own launcher")
}

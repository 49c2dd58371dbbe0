/*
 * Button content that shows the replay icon followed by a "Replay" caption.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.ReplayButton() {
    // The icon is decorative with a null description, and the 6dp spacer sets it slightly apart.
    Icon(replayIcon(), null)
    Spacer(Modifier.width(6.dp))
    Text("Replay")
}

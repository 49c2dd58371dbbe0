/*
 * Button content that shows the replay icon and a "Replay" caption.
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
private fun RowScope.ReplayActionButton() {
    // The icon has a null description, so only the caption is announced. The 6dp width spacer
    // separates the two.
    Icon(replayIcon(), null)
    Spacer(Modifier.width(6.dp))
    Text("Replay")
}

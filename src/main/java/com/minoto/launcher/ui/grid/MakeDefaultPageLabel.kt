/*
 * Shows the make-default-page icon, tinted primary when the page is already the default and
 * onSurfaceVariant otherwise.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun MakeDefaultPageLabel(isDefault: Boolean) {
    Icon(
        imageVector = Icons.Rounded.Home,
        contentDescription = "Make default page",
        tint = if (isDefault) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

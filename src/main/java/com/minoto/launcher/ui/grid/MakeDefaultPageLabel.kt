/*
 * Shows the make-default-page icon, tinted primary when the page is already the default and
 * onSurfaceVariant otherwise.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun MakeDefaultPageLabel(isDefault: Boolean) {
    Icon(
        imageVector = t0.c_2.u(),
        contentDescription = "Make default page",
        tint = if (isDefault) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

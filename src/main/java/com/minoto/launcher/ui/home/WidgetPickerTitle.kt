/*
 * Shows a section title in the primary color above a group of widget previews.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Section title above a group of widget previews. */
@Composable
fun LazyItemScope.WidgetPickerTitle(appName: String?) {
    // appName must be non-null, because the !! operator throws NullPointerException otherwise.
    Text(
        appName!!,
        Modifier.padding(top = 14.dp, bottom = 6.dp),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.titleSmall,
    )
}

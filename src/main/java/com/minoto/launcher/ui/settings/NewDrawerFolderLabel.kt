/*
 * Row-scoped "New drawer folder" caption for a button's content.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.NewDrawerFolderLabel() {
    Text("New drawer folder")
}

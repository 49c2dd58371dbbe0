/*
 * Row-scoped "Import a backup file" caption for a button's content.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.ImportBackupLabel() {
    Text("Import a backup file")
}

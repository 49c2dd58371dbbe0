/*
 * Renders the shortcut list of an app's menu sheet as a padded column, reading the shared shortcut
 * state so the rows always follow its current contents.
 */
package com.minoto.launcher.ui.home

import android.content.pm.ShortcutInfo
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minoto.launcher.ui.common.ShortcutRow

/*
 * Shortcuts section of the app menu sheet.
 */

internal class AppMenuSheetShortcuts(
    private val shortcuts: State<List<ShortcutInfo>>,
    private val onDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke() {
            // One row per launcher shortcut the app exposes.
            Column(Modifier.padding(6.dp)) {
                // Reading shortcuts.value during composition subscribes to the state, so a changed
                // list recomposes; every row receives the same onDismiss callback.
                shortcuts.value.forEach { ShortcutRow(it, onDismiss) }
            }
    }
}

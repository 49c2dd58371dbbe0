/*
 * Creates a callback that clears needAccessibility and opens the system accessibility settings,
 * then passes it to the dialog's TextButton.
 */
package com.minoto.launcher.ui.home

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.minoto.launcher.system.SystemActions

@Composable
internal fun LauncherRootAccessibilityClick(ctx: Context, needAccessibility: androidx.compose.runtime.MutableState<String?>) {
    // Keyed on ctx only, so the captured needAccessibility comes from the composition that created
    // it.
    val onOpenAccessibilitySettings = remember(ctx) {
        {
            needAccessibility.value = null
            SystemActions.openAccessibilitySettings(ctx)
        }
    }
    TextButton(onOpenAccessibilitySettings) { Text("Open settings") }
}

/*
 * Passes a TextButton a remembered callback that dismisses the accessibility hint by setting
 * needAccessibility to null.
 */
package com.minoto.launcher.ui.home

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun LauncherRootAccessibilityDismiss(needAccessibility: androidx.compose.runtime.MutableState<String?>) {
    val onDismissAccessibilitySetupHint = remember { { needAccessibility.value = null } }
    TextButton(onDismissAccessibilitySetupHint) { Text("Not now") }
}

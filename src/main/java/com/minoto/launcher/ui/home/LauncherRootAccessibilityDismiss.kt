/*
 * Passes O.h a remembered callback that dismisses the accessibility hint by setting
 * needAccessibility to null.
 */
package com.minoto.launcher.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun LauncherRootAccessibilityDismiss(needAccessibility: androidx.compose.runtime.MutableState<Boolean?>) {
    val onDismissAccessibilitySetupHint = remember { { needAccessibility.value = null } }
    O.h(onDismissAccessibilitySetupHint) { }
}

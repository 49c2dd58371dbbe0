/*
 * Suspending helper that calls b on its argument and discards any thrown failure.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.ui.focus.FocusRequester

/**
 * Runs [FocusRequester.requestFocus] on the folder window's name field, swallowing any failure.
 */
suspend fun folderWindowSuspendBlock(fr: FocusRequester) {
    runCatching { fr.requestFocus() }
}

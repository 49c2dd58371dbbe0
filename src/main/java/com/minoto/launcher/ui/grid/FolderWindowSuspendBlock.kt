/*
 * Suspending helper that calls b on its argument and discards any thrown failure.
 */
package com.minoto.launcher.ui.grid

/**
 * Runs [i0.o_2.b] on the folder window's captured object, swallowing any failure.
 */
suspend fun folderWindowSuspendBlock(fr: i0.o_2) {
    runCatching { fr.b() }
}

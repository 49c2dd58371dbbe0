/*
 * Suspends in the library's c call, passing 0f and the LiquidMotion.fluid() spec.
 */
package com.minoto.launcher.ui.liquid

import q.d_2

internal suspend fun animateLibraryToZero(library: d_2) {
    library.c(0f, LiquidMotion.fluid())
}

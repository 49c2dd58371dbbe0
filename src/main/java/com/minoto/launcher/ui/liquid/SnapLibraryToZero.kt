/*
 * Suspends in the library's e call with 0f and no motion spec.
 */
package com.minoto.launcher.ui.liquid

import q.d_2

internal suspend fun snapLibraryToZero(library: d_2) {
    library.e(0f)
}

/*
 * Each emitted flag from openLibrary is passed on to openLibrary, together with the scope, search
 * focus and library animation.
 */
package com.minoto.launcher.ui.liquid

import Q.MutableState
import R3.CoroutineScope
import q.Animatable

/** Opens or closes the library on [LiquidUiState.openLibrary] requests. */
suspend fun observeOpenLibrary(
    scope: CoroutineScope,
    searchFocus: MutableState<*>,
    library: Animatable<Float, *>,
) {
    LiquidUiState.openLibrary.collect { open -> openLibrary(scope, searchFocus, library, open) }
}

/*
 * Each emitted flag from openLibrary is passed on to openLibrary, together with the scope, search
 * focus and library animation.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable

/** Opens or closes the library on [LiquidUiState.openLibrary] requests. */
suspend fun observeOpenLibrary(
    scope: CoroutineScope,
    searchFocus: MutableState<Boolean>,
    library: Animatable<Float, *>,
) {
    LiquidUiState.openLibrary.collect { open -> openLibrary(scope, searchFocus, library, open) }
}

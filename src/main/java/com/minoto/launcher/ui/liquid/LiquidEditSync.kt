/*
 * Copies the local edit flag into the shared LiquidUiState.editing value.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.runtime.MutableState

internal suspend fun LiquidEditSync(edit: MutableState<Boolean>) {
    LiquidUiState.editing.value = edit.value
}

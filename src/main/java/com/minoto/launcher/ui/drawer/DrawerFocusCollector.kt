/*
 * Reacts to a Boolean flow by dismissing text input while a query is typed.
 */
package com.minoto.launcher.ui.drawer

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.flow.FlowCollector

private class DrawerFocusCollector(
    private val query: String,
    private val keyboard: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // False values or an empty query leave focus alone; a null keyboard only skips the hide
        // step.
        if (value && query.isNotEmpty()) {
            keyboard?.hide()
            focusManager.clearFocus()
        }
    }
}

/*
 * Collects Boolean flow values for watchFocus. On each true it calls a() on kb when kb is
 * non-null, then a(8, false, true) on fm. A false value does nothing.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a flag and, each time it arrives as true, hides the keyboard
 * and clears focus.
 */
internal class FocusCollector(
    private val kb: SoftwareKeyboardController?,
    private val fm: FocusManager,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            if (kb != null) {
                kb.hide()
            }
            fm.clearFocus()
        }
    }
}

/*
 * Wraps quickAddSheetSave as a plain () -> Unit so it can serve as an onClick. The parsed result
 * is fixed at construction, while both MutableStates are passed through, so the save sees their
 * values at click time.
 */
package com.minoto.launcher.ui.home

import android.content.Context
import androidx.compose.runtime.MutableState
import com.minoto.launcher.system.WhenParser

/** The quick-add sheet's save, as the continue button's click handler. */
internal class QuickAddSheetSaveAction(
    private val ctx: Context,
    private val parsed: WhenParser.Parsed,
    private val onDismiss: () -> Unit,
    private val textState: MutableState<String>,
    private val isTaskState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        quickAddSheetSave(ctx, parsed, onDismiss, textState, isTaskState)
    }

}

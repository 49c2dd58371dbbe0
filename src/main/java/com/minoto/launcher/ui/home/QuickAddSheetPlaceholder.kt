/*
 * Shows placeholder text chosen by isTaskState. The state is read during composition, so toggling
 * between task and event swaps the example.
 */
package com.minoto.launcher.ui.home

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** The quick-add field's placeholder: an example task or event to type. */
internal class QuickAddSheetPlaceholder(
    private val isTaskState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        Text(if (isTaskState.value) "Buy milk tomorrow" else "Lunch with Sam fri 1pm")
    }

}

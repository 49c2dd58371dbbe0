/*
 * Forwards each emitted GestureAction to the lambda currently held in actRef, so a long-running
 * collection always calls the latest handler.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.runtime.State
import com.minoto.launcher.data.GestureAction
import kotlinx.coroutines.flow.FlowCollector

internal class GestureActionCollector(
    private val actRef: State<(GestureAction) -> Unit>,
) : FlowCollector<GestureAction> {
    override suspend fun emit(value: GestureAction) {
        actRef.value(value)
    }
}

/*
 * Invokes homeRef's current lambda on each emission, so a replaced handler takes effect without
 * restarting collection.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

internal class HomeActionCollector(
    private val homeRef: State<() -> Unit>,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        homeRef.value()
    }
}

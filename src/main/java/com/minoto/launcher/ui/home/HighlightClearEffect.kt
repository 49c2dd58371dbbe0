/*
 * Clears the highlight after 900 ms; cancelling the coroutine during the wait leaves it set.
 */
package com.minoto.launcher.ui.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class HighlightClearEffect(private val highlight: MutableState<String?>) {
  suspend fun run() {
    delay(900L)
    highlight.value = null
  }
}

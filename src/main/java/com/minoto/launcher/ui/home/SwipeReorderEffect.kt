/*
 * Jumps the list at once, without animation, to item index i.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.lazy.LazyListState

internal class RemainingEffect(private val listState: LazyListState, private val i: Int) {
  suspend fun run() {
    listState.scrollToItem(i)
  }
}

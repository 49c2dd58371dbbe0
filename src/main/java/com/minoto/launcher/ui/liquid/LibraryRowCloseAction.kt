package com.minoto.launcher.ui.liquid

import B0.k1
import androidx.compose.runtime.MutableState

/** Closes the library. */
private fun libraryRowCloseAction(kb: k1?, onClose: () -> Unit, queryState: MutableState<String>): () -> Unit = {
    close(kb, onClose, queryState)
}

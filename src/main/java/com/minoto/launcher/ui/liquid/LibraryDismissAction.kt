package com.minoto.launcher.ui.liquid

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.runtime.MutableState

/** Closes the library. */
private fun libraryDismissAction(kb: SoftwareKeyboardController?, onClose: () -> Unit, queryState: MutableState<String>): () -> Unit = {
    close(kb, onClose, queryState)
}

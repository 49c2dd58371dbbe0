package com.minoto.launcher.ui.liquid

import android.content.Context
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.runtime.MutableState
import com.minoto.launcher.ui.drawer.SearchExtra

/** Runs the extra's action, then closes the library. */
private fun searchExtraAction(
    x: SearchExtra,
    ctx: Context,
    kb: SoftwareKeyboardController?,
    onClose: () -> Unit,
    queryState: MutableState<String>,
): () -> Unit = {
    x.action(ctx)
    close(kb, onClose, queryState)
}

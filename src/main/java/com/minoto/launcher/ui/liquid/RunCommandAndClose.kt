package com.minoto.launcher.ui.liquid

import androidx.compose.ui.platform.SoftwareKeyboardController
import android.content.Context
import com.minoto.launcher.data.GestureAction
import androidx.compose.runtime.MutableState

/** Runs the command's action, then closes the library. */
private fun runCommandAndClose(
    c: LiquidCommands.Cmd,
    ctx: Context,
    run: (GestureAction, String) -> Unit,
    openSettings: (String?) -> Unit,
    onEdit: () -> Unit,
    kb: SoftwareKeyboardController?,
    onClose: () -> Unit,
    queryState: MutableState<String>,
): () -> Unit = {
    c.action(ctx, run, openSettings, onEdit)
    close(kb, onClose, queryState)
}

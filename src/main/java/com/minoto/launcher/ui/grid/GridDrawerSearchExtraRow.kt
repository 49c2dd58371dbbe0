/*
 * Draws one search extra through the ExtraRow helper, using the extra's icon, title and sub as
 * they are. A click runs the extra's action with ctx and then calls onClose. The click lambda
 * holds the extra, ctx and onClose values taken when it was built.
 */
package com.minoto.launcher.ui.grid

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.minoto.launcher.ui.drawer.SearchExtra

@Composable
internal fun SearchExtraRow(extra: SearchExtra, fg: Color, ctx: Context, onClose: () -> Unit) {
    // Re-create the click handler only when its inputs changed
    val onClick = remember(extra, ctx, onClose) { { runAction(extra, ctx, onClose) } }
    ExtraRow(extra.icon, extra.title, extra.sub, fg, onClick)
}

private fun runAction(
    extra: SearchExtra,
    context: Context,
    onClose: () -> Unit,
) {
    // The action runs first; if it throws, onClose is never called.
    extra.action.invoke(context)
    onClose()
}

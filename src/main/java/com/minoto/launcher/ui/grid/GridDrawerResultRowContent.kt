/*
 * Draws the calculator row through the ExtraRow helper. The title is built from Calc.format(v) and
 * the subtitle is the query. A click puts the formatted result on the
 * clipboard. The click lambda captures ctx and v and is rebuilt only when either of them
 * changes.
 */
package com.minoto.launcher.ui.grid

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Calculate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.minoto.launcher.system.Calc

/** Row showing a calculated result; clicking it copies the result to the clipboard. */
@Composable
internal fun ResultRowContent(v: Double, fg: Color, ctx: Context, query: String) {
    // Re-create the click handler only when its inputs changed
    val onClick = remember(ctx, v) { { copyResult(ctx, v) } }
    ExtraRow(Icons.Rounded.Calculate, "= " + Calc.format(v), query, fg, onClick)
}

/**
 * Copies Calc.format(result) under the plain-text label "result". This is the same formatting
 * used for the row text, so the clipboard holds the number as formatted there.
 */
private fun copyResult(
    context: Context,
    result: Double,
) {
    context
        .getSystemService(ClipboardManager::class.java)
        .setPrimaryClip(
            ClipData.newPlainText("result", Calc.format(result)),
        )
}

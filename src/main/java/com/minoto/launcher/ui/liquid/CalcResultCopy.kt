/*
 * Shows a calculator result as a row reading "= " plus the formatted value. Tapping the row puts
 * the same formatted value on the clipboard as plain text, without the "= " prefix.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Calculate
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.minoto.launcher.system.Calc

/** Calculator result row; a tap copies the formatted result to the clipboard. */
@Composable
internal fun LazyGridItemScope.CalcResultCopy(value: Double, ctx: Context) {
    val e = Icons.Rounded.Calculate
    val s = "= " + Calc.format(value)
    ResultLine(e, s, "Tap to copy") {
        // The clipboard service is looked up from ctx each time the row is tapped, not when the
        // row is composed.
        val cm = ctx.getSystemService(ClipboardManager::class.java)
        cm.setPrimaryClip(ClipData.newPlainText("result", Calc.format(value)))
    }
}

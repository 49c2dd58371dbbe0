/*
 * Renders a calculator result as a list row labelled "= " plus the formatted value; tapping the
 * row copies that formatted number to the clipboard.
 */
package com.minoto.launcher.ui.drawer

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Calculate
import androidx.compose.runtime.Composable
import com.minoto.launcher.system.Calc

internal class CalcResultItem(
    private val value: Double,
    private val query: String,
    private val ctx: Context,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        ResultRow(Icons.Rounded.Calculate, "= " + Calc.format(value), query) {
            // The copied text is formatted again rather than taken from the label, so it holds no
            // "= " prefix.
            ctx.getSystemService(ClipboardManager::class.java)
                .setPrimaryClip(ClipData.newPlainText("result", Calc.format(value)))
        }
    }
}

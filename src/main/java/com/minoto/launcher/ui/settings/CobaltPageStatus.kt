/*
 * Shows whether Cobalt is available, with the text chosen only by the cobalt flag. A button that
 * opens Cobalt's home screen through Cobalt.open, using the ctx passed in, appears only when the
 * flag is true.
 */
package com.minoto.launcher.ui.settings

import android.content.Context
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.system.Cobalt

@Composable
internal fun CobaltPageStatus(cobalt: Boolean, ctx: Context) {
    Text(
        when {
            cobalt ->
                "✓ Cobalt is installed. Tide reads its calendar and tasks (read-only) and hands new events, tasks and focus timers to Cobalt, which asks you to confirm."
            else ->
                "Cobalt isn't installed (or is older than Update 4). Tide hides Cobalt features and adds events to your phone's calendar instead."
        },
        style = MaterialTheme.typography.bodyMedium,
    )
    if (cobalt) {
        Button(onClick = { openCobaltHome(ctx) }) {
            Text("Open Cobalt")
        }
    }
}

/**
 * Passes the "home" target to Cobalt.open; its only caller is the button, which exists only when
 * cobalt is true.
 */
private fun openCobaltHome(context: Context) {
    Cobalt.open(context, "home")
}

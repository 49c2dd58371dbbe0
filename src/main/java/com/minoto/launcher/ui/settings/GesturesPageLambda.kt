/*
 * Shows a chip row of every GestureAction not marked gridOnly, with action as the current choice
 * and picks forwarded to onA. Choosing OpenApp also writes id into the shared picking state. While
 * action is OpenApp, an "Opens:" line appears under the chips, and tapping it writes id into
 * picking too, so the surrounding screen can tell which gesture needs an app chosen.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.GestureAction

// Action chips for one gesture; for "open app" also shows the chosen app, tapping it picks another.
internal class GesturesPageLambda(
    private val action: GestureAction,
    private val onA: (GestureAction) -> Unit,
    private val id: String,
    private val app: String,
    private val picking: MutableState<String?>
) {
    @Composable
    operator fun invoke() {
        val choices = GestureAction.entries.filter { !it.gridOnly }
        Chips(choices, action, { it.label }) { v: GestureAction ->
            onA(v)
            if (v == GestureAction.OpenApp) picking.value = id
        }
        if (action == GestureAction.OpenApp) {
            // When app matches no AppRepo entry, the text falls back, giving "Opens: tap to
            // choose".
            val name = AppRepo.byKey(app)?.label ?: "tap to choose"
            val text = "Opens: ".plus(name)
            Text(text, Modifier.clickable { picking.value = id }, color = MaterialTheme.colorScheme.primary)
        }
    }
}

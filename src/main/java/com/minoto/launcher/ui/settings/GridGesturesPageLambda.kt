/*
 * Renders the action chooser for the gesture identified by key. Choosing an action writes it into
 * the gestures map. For OpenApp it also sets the shared pickingDelegate state to key, and the
 * caption below can set it again.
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

internal class GridGesturesPageLambda(private val action: GestureAction, private val key: String, private val app: String, private val pickingDelegate: MutableState<String?>) {
    @Composable
    operator fun invoke() {
        Chips(GestureAction.entries, action, { it.label }, { v ->
            // Stores the action name with an empty app part
            updateGridConfig { it.copy(gestures = it.gestures + (key to "${v.name}|")) }
            if (v == GestureAction.OpenApp) pickingDelegate.value = key
        })
        // When AppRepo.byKey returns null, the caption reads "tap to choose".
        if (action == GestureAction.OpenApp) Text("Opens: ${AppRepo.byKey(app)?.label ?: "tap to choose"}", modifier = Modifier.clickable { pickingDelegate.value = key }, color = MaterialTheme.colorScheme.primary)
    }
}

/*
 * Shows the current Undo offer as a bar near the bottom of the screen: its message and an Undo
 * button. The bar slides in from half its height, leaves after a few seconds on its own, and a
 * newer offer replaces it.
 */
package com.minoto.launcher.ui.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.Undo
import kotlinx.coroutines.delay

/** How long an offer stays on screen. */
private const val UNDO_SHOWN_MS = 5000L

@Composable
fun UndoHost(modifier: Modifier = Modifier) {
    val offer by Undo.current.collectAsState()
    // Keeps the last offer drawn while the bar slides out after it was cleared.
    val shown = remember { arrayOfNulls<Undo.Offer>(1) }
    if (offer != null) shown[0] = offer
    LaunchedEffect(offer?.id) {
        val current = offer ?: return@LaunchedEffect
        delay(UNDO_SHOWN_MS)
        Undo.dismiss(current.id)
    }
    AnimatedVisibility(
        visible = offer != null,
        modifier = modifier,
        enter = fadeIn() + slideInVertically { it / 2 },
        exit = fadeOut() + slideOutVertically { it / 2 },
    ) {
        val o = shown[0] ?: return@AnimatedVisibility
        Surface(
            modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(16.dp),
            shape = RoundedCornerShape(16.dp),
            color = MaterialTheme.colorScheme.inverseSurface,
            contentColor = MaterialTheme.colorScheme.inverseOnSurface,
        ) {
            Row(Modifier.padding(start = 16.dp, end = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(o.message, Modifier.weight(1f).padding(vertical = 14.dp), style = MaterialTheme.typography.bodyMedium)
                TextButton(onClick = { Undo.run(o) }) {
                    Text("Undo", color = MaterialTheme.colorScheme.inversePrimary)
                }
            }
        }
    }
}

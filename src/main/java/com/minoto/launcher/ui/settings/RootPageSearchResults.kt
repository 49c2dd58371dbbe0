/*
 * Lists settings search hits as tappable entries, or shows a hint quoting the query when there are
 * none. Each hit is compared with the current home mode, and a hit tied to the other mode shows a
 * primary-coloured switch prompt instead of its page name. Tapping clears the query, switches the
 * home mode if needed, and then navigates to the hit's page and section through goTo.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.HomeMode

internal class RootPageSearchResults(
    private val hits: List<Hit>,
    private val query: MutableState<String>,
    private val mode: HomeMode,
    private val goTo: (Page, Any?) -> Unit,
) {
    @Composable
    operator fun invoke() {
        val hits = hits
        val query = query
        val mode = mode
        val goTo = goTo
        // When hits is empty the loop below runs zero times, so only this hint shows.
        if (hits.isEmpty()) Text(
            "Nothing found for “${query.value}”. Try a shorter word.",
            style = MaterialTheme.typography.bodyMedium
        )
        for (hit in hits) {
            // The hit belongs to the other home mode, so opening it switches the mode first.
            val crossMode = hit.mode != null && hit.mode != mode
            Column(
                Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(16))
                    .clickable(onClick = {
                        query.value = ""
                        // hit.mode!! cannot throw, because crossMode is true only when hit.mode is
                        // non-null.
                        if (crossMode) set { it.copy(homeMode = hit.mode!!) }
                        goTo(hit.page, hit.section)
                    })
                    .padding(horizontal = 8.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(hit.label, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyLarge)
                Text(
                    when {
                        crossMode -> "Switch to ${if (hit.mode == HomeMode.Grid) "Grid" else "List"} mode to change this (tap to switch and open)"
                        else -> "in ${hit.page.title}"
                    },
                    style = MaterialTheme.typography.bodySmall,
                    color =
                        if (crossMode) MaterialTheme.colorScheme.primary
                        else MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

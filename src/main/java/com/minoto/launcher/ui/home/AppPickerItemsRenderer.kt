/*
 * Draws one row of the app picker: the app at the given index of an already filtered list, shown
 * as its icon, a 12 dp gap and its label, with the whole rounded row as the tap target that hands
 * that app to the pick callback.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.ui.common.AppIcon

internal class AppPickerItemsRenderer(
    private val filtered: List<com.minoto.launcher.data.AppInfo>,
    private val onPick: (com.minoto.launcher.data.AppInfo?) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index comes from the LazyColumn items call over this same list, so it stays within 0
        // until filtered.size.
        val app = filtered[index]
        // Clipping before clickable keeps the press ripple inside the rounded corners, and padding
        // after it puts the inner 10 dp inside the tap area.
        Row(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).clickable { onPick(app) }
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppIcon(app, 36f)
            Spacer(Modifier.width(12.dp))
            Text(app.label, style = MaterialTheme.typography.bodyLarge)
        }
    }
}

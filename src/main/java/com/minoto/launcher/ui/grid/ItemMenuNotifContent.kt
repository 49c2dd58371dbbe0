/*
 * Renders a notification's title and text as a column that is padded and aligned to the top-start.
 * Each line appears only when its string has non-whitespace content. A notification with both
 * strings blank leaves only an empty padded column.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.minoto.launcher.system.Notif

// Title and text of a notification shown in the item menu.
internal class ItemMenuNotifContent(private val notif: Notif) {
    @Composable
    operator fun invoke() {
        // Applies 10 dp on every side around both lines.
        val paddingModifier = Modifier.padding(10.dp)
        Column(
            modifier = paddingModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // title block
            val titleReceiver = notif.title
            // isBlank treats whitespace-only titles such as "  " as empty, so no blank row is
            // drawn. When shown, the title is cut to one line with an ellipsis.
            if (!titleReceiver.isBlank()) {
                Text(
                    text = notif.title,
                    style = MaterialTheme.typography.titleSmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // body block
            val textReceiver = notif.text
            // Checked independently of the title, so a text-only notification shows just the body,
            // capped at two lines.
            if (!textReceiver.isBlank()) {
                Text(
                    text = notif.text,
                    style = MaterialTheme.typography.bodySmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }
}

/*
 * Shows the hidden apps given to this page as rows of icon, label and an un-hide button, or a hint
 * about hiding when the list is empty. Each button clears the hidden flag through AppRepo by the
 * app's key. The page reads only the list it was built with and does not remove a row itself.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.ui.common.AppIcon

/** Lists the hidden apps, each with a button that un-hides it. */
class HiddenPageApps(private val hidden: List<AppInfo>) {
    @Composable fun Content() {
        if (hidden.isEmpty()) Text("No hidden apps. Hide one from its long-press menu — " +
            "hidden apps still show up in search.", style = MaterialTheme.typography.bodyMedium)
        for (app in hidden) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                AppIcon(app, 36f)
                Spacer(Modifier.width(12.dp))
                // Weight 1f gives the label the leftover width, which pushes the button to the
                // row's end.
                Text(app.label, modifier = Modifier.weight(1f))
                Button(onClick = { AppRepo.setHidden(app.key, false) }) { UnhideButtonContent() }
            }
        }
    }
}

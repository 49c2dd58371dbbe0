/*
 * Draws the "MOST USED" block of the drawer: a small letter-spaced caption followed by one AppRow
 * per frequent app, sized by the drawer scale setting. Expansion state is shared with other rows
 * through one key string, the app key its rows send, so a row here expands with the app's own row.
 * Long press and close go straight to the given handlers.
 */
package com.minoto.launcher.ui.drawer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.ui.common.AppRow
import com.minoto.launcher.ui.theme.HomeColors

internal class FrequentAppsItem(
    private val colors: HomeColors,
    private val frequent: List<AppInfo>,
    private val settings: LauncherSettings,
    private val expandedKey: String?,
    private val onExpand: (String) -> Unit,
    private val onLongPress: (AppInfo) -> Unit,
    private val onClose: () -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Column {
            Text(
                "MOST USED",
                modifier = Modifier.padding(start = 4.dp, top = 6.dp),
                color = colors.subtext,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 2.sp,
            )
            // A row counts as expanded when expandedKey equals its key; an empty list leaves just
            // the caption.
            frequent.forEach { app ->
                AppRow(app, Modifier, settings.drawerScale, expandedKey == app.key, { onExpand(app.key) }, { onLongPress(app) }, onClose)
            }
        }
    }
}

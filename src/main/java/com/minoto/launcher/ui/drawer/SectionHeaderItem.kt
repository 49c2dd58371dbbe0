/*
 * Shows one section label as a drawer header only when headers are enabled in settings; otherwise
 * the item composes nothing.
 */
package com.minoto.launcher.ui.drawer

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.ui.theme.HomeColors

internal class SectionHeaderItem(
    private val settings: LauncherSettings,
    private val sec: String,
    private val highlight: String?,
    private val colors: HomeColors,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The accent colour marks the header whose text exactly equals highlight; every other
        // header uses the subtext colour.
        if (settings.drawerHeaders) Text(
            sec,
            modifier = Modifier.padding(start = 4.dp, top = 14.dp, bottom = 2.dp),
            color = if (sec == highlight) colors.accent else colors.subtext,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

package com.minoto.launcher.ui.drawer

import android.content.Context
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A proactive plugin/aggregator result injected into the unified search list.
 */
data class SearchExtra(
    val key: String,
    val icon: ImageVector,
    val title: String,
    val sub: String,
    val action: (Context) -> Unit
)

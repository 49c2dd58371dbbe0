/*
 * Offers a row that opens a store search for the query through a market URI, then closes the
 * drawer.
 */
package com.minoto.launcher.ui.drawer

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Shop
import androidx.compose.runtime.Composable
import com.minoto.launcher.system.SystemActions

internal class StoreSearchItem(
    private val query: String,
    private val ctx: Context,
    private val onClose: () -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        ResultRow(Icons.Rounded.Shop, "Find \u201c$query\u201d in the store", "Install new apps") {
            // Encoding keeps characters such as & or spaces from breaking the q parameter.
            SystemActions.start(ctx, Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=" + Uri.encode(query))))
            onClose()
        }
    }
}

package com.minoto.launcher.ui.grid

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Shop
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.minoto.launcher.system.SystemActions

/** Row that searches the query in the app store. */
@Composable
internal fun MarketSearchRow(fg: Color, ctx: Context, onClose: () -> Unit, query: String) {
    ExtraRow(Icons.Rounded.Shop, "Find “$query” in the store", "Install new apps", fg) { openStoreSearch(ctx, onClose, query) }
}

private fun openStoreSearch(
    context: Context,
    onClose: () -> Unit,
    query: String,
) {
    SystemActions.start(
        context,
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://search?q=" + Uri.encode(query)),
        ),
    )
    // Called only after start returns, so a throwing start skips it.
    onClose()
}

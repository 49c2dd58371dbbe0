/*
 * Draws one cell of the icon picker grid. The icon called names[index] is loaded from the selected
 * pack on the IO dispatcher, drawn into a 96x96 bitmap, and shown once it is ready. A tap saves
 * "pkg/name" as the app's icon, clears IconLoader and then dismisses the sheet. With no pack, the
 * cell stays blank and a tap only dismisses.
 */
package com.minoto.launcher.ui.home

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.IconLoader
import com.minoto.launcher.data.IconPacks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Composable icon cell of the icon picker grid. Called as IconPickerItem(...) from the grid items {}. */
@Composable
fun LazyGridItemScope.IconPickerItem(
    index: Int,
    names: List<String>,
    ctx: Context,
    app: AppInfo,
    onDismiss: () -> Unit,
    pack: IconPacks.Pack?,
) {
    // The caller passes the filtered list and an index taken from items(count = filtered.size), so
    // the index is always within the list.
    val name = names[index]
    // the icon is loaded off the main thread; the cell stays empty until it is ready
    val img by produceState<ImageBitmap?>(null, pack, name) {
        // produceState restarts whenever pack or name changes. A null pack gives null, which
        // leaves the cell empty.
        value = pack?.let { p ->
            withContext(Dispatchers.IO) {
                // The 96x96 bitmap is scaled to fit the 56dp cell by fillMaxSize. If drawable
                // returns null, the cell also stays blank.
                IconPacks.drawable(ctx, p.pkg, name)?.toBitmap(96, 96)?.asImageBitmap()
            }
        }
    }
    Box(
        Modifier
            .padding(6.dp)
            .size(56.dp)
            .clip(RoundedCornerShape(14.dp))
            .clickable {
                val p = pack
                if (p != null) {
                    // The stored value joins the pack's package and the icon name with a slash,
                    // for example pack pkg "a.b" and icon "camera" give "a.b/camera".
                    AppRepo.setIcon(app.key, "${p.pkg}/$name")
                    // This follows the same order as the Reset button in IconPickerSheet: setIcon
                    // first, then IconLoader.clear().
                    IconLoader.clear()
                }
                // This runs whether or not a pack was selected.
                onDismiss()
            },
        contentAlignment = Alignment.Center,
    ) {
        // The delegated state is copied to a local value so the null check can smart-cast it.
        val bitmap = img
        if (bitmap != null) {
            Image(bitmap, contentDescription = name, modifier = Modifier.fillMaxSize())
        }
    }
}

/*
 * Handles taps on one dock entry and is used as a pointer-input block. A tap opens the entry's
 * folder or launches its app. A long press moves the entry out of the dock in edit mode and opens
 * its menu otherwise. Presses drive the pressed flag through DockPressFeedback. The bounds state
 * supplies the on-screen rectangle passed to the folder, menu and launch calls, so the caller must
 * keep it current.
 */
package com.minoto.launcher.ui.liquid

import android.view.View
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputScope
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.LiquidLayout
import com.minoto.launcher.data.LiquidLayoutStore

internal class DockItemClick(
    private val edit: Boolean,
    private val onMenu: (String, Rect) -> Unit,
    private val itemKey: String,
    private val boundsState: MutableState<Rect>,
    private val pressedState: MutableState<Boolean>,
    private val folderId: String?,
    private val onOpenFolder: (String, Rect) -> Unit,
    private val app: AppInfo?,
    private val view: View,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(p: PointerInputScope) {
        p.detectTapGestures(
            onLongPress = { onTapItem(edit, onMenu, itemKey, boundsState, it) },
            onPress = DockPressFeedback(pressedState),
            onTap = { openItem(folderId, onOpenFolder, app, boundsState, view, it) },
        )
    }

    companion object {
        fun openItem(
            folderId: String?,
            onOpenFolder: (String, Rect) -> Unit,
            app: AppInfo?,
            boundsState: MutableState<Rect>,
            view: View,
            it: Offset,
        ) {
            // A folder id takes precedence over an app; if both are null the tap does nothing.
            if (folderId != null) {
                onOpenFolder(folderId, boundsState.value)
            } else if (app != null) {
                val bounds = boundsState.value
                // Bounds are truncated to whole pixels, so a left edge of 10.7 becomes 10.
                AppRepo.launch(
                    app,
                    view,
                    android.graphics.Rect(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt()),
                )
            }
        }

        // Long press: in edit mode the item leaves the dock, otherwise its menu opens.
        fun onTapItem(edit: Boolean, onMenu: (String, Rect) -> Unit, itemKey: String, boundsState: MutableState<Rect>, it: Offset) {
            if (edit) {
                // Inside this lambda, it is the layout passed in by update, not the press offset.
                LiquidLayoutStore.update { removeItemFromLayout(itemKey, it) }
            } else {
                onMenu(itemKey, boundsState.value)
            }
        }

        // Moves the item from the dock to the end of the first page.
        fun removeItemFromLayout(itemKey: String, layout: LiquidLayout): LiquidLayout {
            val dock = layout.dock
            // With no pages, mapIndexed yields none, so the item leaves the dock without landing
            // on any page.
            return layout.copy(
                pages = layout.pages.mapIndexed { index, page ->
                    if (index == 0) page + itemKey else page
                },
                dock = dock - itemKey,
            )
        }
    }

}

/*
 * Builds the action tiles of an app's menu sheet inside a flow row supplied by the caller. Some
 * tiles change data through AppRepo and then close the sheet via onDismiss. Others only set one of
 * the shared MutableState flags (renaming, pickingIcon, pickingSwipe) and leave the sheet open.
 * The lockLayout setting and the favorite status decide which tiles appear.
 */
package com.minoto.launcher.ui.home

import android.content.Context
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CreateNewFolder
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.Reorder
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.icons.rounded.StarBorder
import androidx.compose.material.icons.rounded.SwipeRight
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.LauncherSettings

/*
 * Action tiles of the app menu sheet.
 */

internal class AppMenuSheetItems(
    private val settings: LauncherSettings,
    private val fav: Boolean,
    private val app: AppInfo,
    private val onDismiss: () -> Unit,
    private val onEditFavorites: () -> Unit,
    private val onAddToFolder: () -> Unit,
    private val ctx: Context,
    private val renaming: MutableState<Boolean>,
    private val pickingIcon: MutableState<Boolean>,
    private val pickingSwipe: MutableState<Boolean>,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(scope: FlowRowScope) {
            // A locked layout still lets an existing favorite be removed.
            if (!settings.lockLayout || fav) {
                // For example, a favorite shows a filled star labelled Unfavorite, while a
                // non-favorite under lockLayout gets no tile at all.
                MenuTile(
                    icon = if (fav) Icons.Rounded.Star else Icons.Rounded.StarBorder,
                    label = if (fav) "Unfavorite" else "Favorite"
                ) {
                    AppRepo.toggleFavorite(app.key); onDismiss()
                }
            }
            // Reorder needs both a favorite and an unlocked layout; the sheet closes before the
            // favorites editor callback runs.
            if (fav && !settings.lockLayout) MenuTile(
                Icons.Rounded.Reorder,
                "Reorder"
            ) { onDismiss(); onEditFavorites() }
            // The Rename, Edit icon and Swipe action tiles only raise a flag and never call
            // onDismiss, so the sheet stays composed.
            MenuTile(Icons.Rounded.Edit, "Rename") { renaming.value = true }
            MenuTile(
                Icons.Rounded.CreateNewFolder, "To folder"
            ) { onDismiss(); onAddToFolder() }
            MenuTile(Icons.Rounded.Palette, "Edit icon") { pickingIcon.value = true }
            MenuTile(Icons.Rounded.SwipeRight, "Swipe action") { pickingSwipe.value = true }
            MenuTile(
                Icons.Rounded.VisibilityOff,
                if (app.hidden) "Unhide" else "Hide"
            ) {
                // Unhiding writes the flag directly by key, while hiding goes through hideWithUndo
                // with the whole AppInfo; both paths then close the sheet.
                if (app.hidden) AppRepo.setHidden(app.key, false) else AppRepo.hideWithUndo(app)
                onDismiss()
            }
            MenuTile(Icons.Rounded.Info, "App info") {
                AppRepo.openAppInfo(app); onDismiss()
            }
            // Uninstall is the only repository call here that needs the Context passed in.
            MenuTile(
                icon = Icons.Rounded.Delete,
                label = "Uninstall",
                onClick = { AppRepo.uninstall(ctx, app); onDismiss() })
    }
}

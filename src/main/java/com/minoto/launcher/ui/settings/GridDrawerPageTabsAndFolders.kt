/*
 * Builds the drawer settings section: a tabs toggle, one row per drawer group and per drawer
 * folder, each with a Remove link, a caption, a new-folder button and a toggle for hiding foldered
 * apps. Rendering reads GridConfig to decide which groups and folders to list, and AppPrefs for
 * folder names and app counts. The companion functions perform the edits. Setters and removals
 * send their change through updateGridConfig, the with* helpers return altered copies of a
 * GridConfig, and removals also register an Undo entry.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppPrefs
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.DrawerGroup
import com.minoto.launcher.data.Folder
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.Undo

/** Drawer — the tabs, the foldered apps, the new-folder button. */
internal class GridDrawerPageTabsAndFolders(private val config: GridConfig,
    private val prefs: AppPrefs,
    private val newFolderDelegate: MutableState<Boolean>) {
  /**
   * Draws the whole section on each call.
   */
  @Composable
  operator fun invoke() {
      val drawerTabs = config.drawerTabs
      Toggle("Tabs", "Your own groups of apps along the top", drawerTabs) { setDrawerTabs(it) }
      // One row per group in config order; an empty list draws no rows, and the caption still
      // follows.
      for (group in config.drawerGroups) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
          // The label shows the name and app count, so a group "Work" holding 3 apps reads "Work
          // (3)".
          Text(group.name + " (" + group.apps.size + ")", Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
          Text("Remove", Modifier.clickable { removeDrawerGroupWithUndo(group) }, color = MaterialTheme.colorScheme.error)
        }
      }
      Text("Tabs show as chips under the search bar. Use the + there to add one; long-press a tab to pick its apps.",
        color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
      val drawerFolders = config.drawerFolders
      // Entries are folder ids; names and counts are looked up in prefs rather than stored in the
      // config.
      for (s in drawerFolders) {
        Row(verticalAlignment = Alignment.Top) {
          // An id with no entry in prefs.folders still gets a row, labelled "Folder: ? (0)", and can
          // still be removed.
          val folderName = prefs.folders[s]?.name ?: "?"
          val labelText = "Folder: " + folderName + " (" + (prefs.folders[s]?.apps?.size ?: 0) + ")"
          Text(labelText, Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
          Text("Remove", Modifier.clickable { removeFolderWithUndo(s) }, color = MaterialTheme.colorScheme.error)
        }
      }
      OutlinedButton(onClick = { openNewFolderDialog(newFolderDelegate) }) { NewDrawerFolderLabel() }
      val drawerFoldersHide = config.drawerFoldersHide
      Toggle("Hide foldered apps from the main list", null, drawerFoldersHide) { setDrawerFoldersHide(it) }
  }
  companion object {
    fun setDrawerTabs(value: Boolean) {
      // Goes through updateGridConfig like every other edit here, so this section never writes the
      // config directly.
      updateGridConfig { withDrawerTabs(value, it) }
    }

    fun setDrawerFoldersHide(value: Boolean) {
      updateGridConfig { withDrawerFoldersHide(value, it) }
    }

    /**
     * Returns a copy and leaves the passed config untouched; all the with* helpers work this way.
     */
    fun withDrawerTabs(enabled: Boolean, config: GridConfig): GridConfig {
      return config.copy(drawerTabs = enabled)
    }

    fun removeDrawerGroupWithUndo(group: DrawerGroup) {
      // The config is changed before the Undo entry is offered, so the entry appears only after
      // the tab is already gone.
      updateGridConfig { withDrawerGroupRemoved(group, it) }
      Undo.offer("Removed tab “${group.name}”") { restoreDrawerGroup(group) }
    }

    fun withDrawerGroupAdded(group: DrawerGroup, config: GridConfig): GridConfig {
      return config.copy(drawerGroups = config.drawerGroups + group)
    }

    fun restoreDrawerGroup(group: DrawerGroup) {
      updateGridConfig { withDrawerGroupAdded(group, it) }
    }

    fun withDrawerGroupRemoved(group: DrawerGroup, config: GridConfig): GridConfig {
      // Kotlin's minus drops the element equal to group; if no element matches, the copy keeps the
      // same groups.
      return config.copy(drawerGroups = config.drawerGroups - group)
    }

    fun removeFolderWithUndo(folderId: String) {
      // The lookup runs before deleteFolderIfUnused so that the folder snapshot for Undo is taken
      // while the folder can still be found.
      val folder = AppRepo.folderOf(folderId)
      updateGridConfig { withDrawerFolderRemoved(folderId, it) }
      AppRepo.deleteFolderIfUnused(folderId)
      // If folderOf returns null, the folder is still removed from the config but no Undo is
      // offered.
      if (folder != null) Undo.offer("Removed folder “${folder.name}”") { restoreFolderWithUndo(folder, folderId) }
    }

    fun openNewFolderDialog(newFolderDialog: MutableState<Boolean>) {
      newFolderDialog.value = true
    }

    fun restoreFolderWithUndo(snapshot: Folder, folderId: String) {
      // The repository copy is restored first, so the folder exists again before its id is put
      // back into the config.
      AppRepo.restoreFolder(snapshot, null)
      updateGridConfig { withDrawerFolderAdded(folderId, it) }
    }

    fun withDrawerFolderRemoved(folderId: String, config: GridConfig): GridConfig {
      // Removes only the id from the drawer list; this call does not touch the folder itself in
      // AppRepo.
      return config.copy(drawerFolders = config.drawerFolders - folderId)
    }

    fun withDrawerFolderAdded(folderId: String, config: GridConfig): GridConfig {
      return config.copy(drawerFolders = config.drawerFolders + folderId)
    }

    fun withDrawerFoldersHide(enabled: Boolean, config: GridConfig): GridConfig {
      return config.copy(drawerFoldersHide = enabled)
    }
  }
}

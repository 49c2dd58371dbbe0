/*
 * Builds the drawer settings section: a tabs toggle, one row per drawer group and per drawer
 * folder, each with a Remove link, a caption, a new-folder button and a toggle for hiding foldered
 * apps. Rendering reads GridConfig to decide which groups and folders to list, and AppPrefs for
 * folder names and app counts. The companion functions perform the edits. Setters and removals
 * send their change through updateGridConfig, the with* helpers return altered copies of a
 * GridConfig, and removals also register an Undo entry.
 */
package com.minoto.launcher.ui.settings

import com.minoto.launcher.data.AppPrefs
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.DrawerGroup
import com.minoto.launcher.data.Folder
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.Undo

/** Drawer — the tabs, the foldered apps, the new-folder button. */
internal class GridDrawerPage3(private val config: GridConfig,
    private val prefs: AppPrefs,
    private val newFolderDelegate: R.d0_2<Boolean>) : Function2<R.m_2, Int, Unit> {
  /**
   * Draws the whole section on each call; the composer argument is cast to R.q_2, so any other
   * implementation fails with a ClassCastException.
   */
  override fun invoke(composerArg: R.m_2, changed: Int) {
    val composer = composerArg as R.q_2
    // The body is skipped only when the low two bits of changed equal 2 and B() returns true; for
    // example, changed = 6 with B() true goes to the else branch.
    if ((changed and 3) != 2 || !composer.B()) {
      val drawerTabs = config.drawerTabs
      composer.V(-1519160865)
      var onTabsChanged = composer.K()
      // A new GridStyleFn(22) is built and stored with f0 only when K() returns R.l_2.a; otherwise
      // the value already returned by K() is reused as the handler.
      if (onTabsChanged == R.l_2.a) {
        onTabsChanged = GridStyleFn(22)
        composer.f0(onTabsChanged)
      }
      composer.p(false)
      Toggle("Tabs", "Your own groups of apps along the top", drawerTabs, false, onTabsChanged as Function1<Boolean, Unit>, composer, 24630, 8)
      composer.V(-1519158414)
      // One row per group in config order; an empty list draws no rows, and the caption still
      // follows.
      for (group in config.drawerGroups) {
        // Row with 8dp spacing: inlined layout node setup
        val measurePolicy = x.i0_2.b(x.j_2.g(dp(8)), d0.b_2.m, composer, 0)
        val currentCompositeKeyHash = composer.P
        val currentComposition = composer.m()
        val materializeModifier = d0.a_2.d(composer, d0.m_2.a)
        val factoryToMaterialize = B0.j_2.b
        composer.Z()
        if (composer.O) {
          composer.l(factoryToMaterialize)
        } else {
          composer.i0()
        }
        R.d_2.Z(B0.j_2.f, composer, measurePolicy)
        R.d_2.Z(B0.j_2.e, composer, currentComposition)
        val setCompositeKeyHash = B0.j_2.g
        // The key-hash call runs when O is true or when K() returns something other than the
        // current hash.
        if (composer.O || composer.K() != currentCompositeKeyHash) {
          q.a_2.i(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
        }
        R.d_2.Z(B0.j_2.d, composer, materializeModifier)
        // The label shows the name and app count, so a group "Work" holding 3 apps reads "Work
        // (3)".
        O.A2_2.b(group.name + " (" + group.apps.size + ")", x.l0_2.a.a(d0.m_2.a, true), 0L, 0L, null, null, null, 0L,
          null, null, 0L, 0, false, 0, 0, null, (composer.k(O.H2_2.a) as O.G2_2).j, composer, 0, 0, 65532)
        val contentColor = (composer.k(O.a0_2.a) as O.Y_2).w
        composer.V(-1196186845)
        // The remove handler is rebuilt when h reports a different group, so a reused slot never
        // keeps a handler bound to an earlier group.
        val groupChanged = composer.h(group)
        var onRemove = composer.K()
        if (groupChanged || onRemove == R.l_2.a) {
          onRemove = DrawerGroupThunk(group, 0)
          composer.f0(onRemove)
        }
        composer.p(false)
        O.A2_2.b("Remove", androidx.compose.foundation.a_2.f(d0.m_2.a, false, null, onRemove as Function0<Unit>, 7), contentColor, 0L, null, null, null, 0L,
          null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131064)
        composer.p(true)
      }
      composer.p(false)
      val captionStyle = (composer.k(O.H2_2.a) as O.G2_2).l
      O.A2_2.b("Tabs show as chips under the search bar. Use the + there to add one; long-press a tab to pick its apps.",
        null, (composer.k(O.a0_2.a) as O.Y_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, captionStyle, composer,
        6, 0, 65530)
      composer.V(-1519134344)
      val drawerFolders = config.drawerFolders
      // Entries are folder ids; names and counts are looked up in prefs rather than stored in the
      // config.
      for (s in drawerFolders) {
        val measurePolicy = x.i0_2.b(x.j_2.a, d0.b_2.m, composer, 0)
        val currentCompositeKeyHash = composer.P
        val currentComposition = composer.m()
        val materializeModifier = d0.a_2.d(composer, d0.m_2.a)
        val factoryToMaterialize = B0.j_2.b
        composer.Z()
        if (composer.O) {
          composer.l(factoryToMaterialize)
        } else {
          composer.i0()
        }
        R.d_2.Z(B0.j_2.f, composer, measurePolicy)
        R.d_2.Z(B0.j_2.e, composer, currentComposition)
        val setCompositeKeyHash = B0.j_2.g
        if (composer.O || composer.K() != currentCompositeKeyHash) {
          q.a_2.i(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
        }
        R.d_2.Z(B0.j_2.d, composer, materializeModifier)
        // An id with no entry in prefs.folders still gets a row, labelled "Folder: ? (0)", and can
        // still be removed.
        val folderName = prefs.folders[s]?.name ?: "?"
        val labelText = "Folder: " + folderName + " (" + (prefs.folders[s]?.apps?.size ?: 0) + ")"
        O.A2_2.b(labelText, x.l0_2.a.a(d0.m_2.a, true), 0L, 0L, null, null, null, 0L, null, null, 0L,
          0, false, 0, 0, null, (composer.k(O.H2_2.a) as O.G2_2).j, composer, 0, 0, 65532)
        val contentColor4 = (composer.k(O.a0_2.a) as O.Y_2).w
        composer.V(-1196162806)
        // As with groups, the handler is rebuilt whenever f reports that the id s differs from the
        // previous call.
        val onRemoveFolder = composer.f(s)
        var removeFolderAction = composer.K()
        if (onRemoveFolder || removeFolderAction == R.l_2.a) {
          removeFolderAction = KeyedThunk(s, 0)
          composer.f0(removeFolderAction)
        }
        composer.p(false)
        O.A2_2.b("Remove", androidx.compose.foundation.a_2.f(d0.m_2.a, false, null, removeFolderAction as Function0<Unit>, 7), contentColor4, 0L, null, null, null, 0L,
          null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131064)
        composer.p(true)
      }
      composer.p(false)
      composer.V(-1519111347)
      val newFolderContext = newFolderDelegate
      var onNewFolder = composer.K()
      if (onNewFolder == R.l_2.a) {
        // Captures newFolderDelegate; it is built only when K() returns R.l_2.a.
        onNewFolder = ScopeThunk(newFolderContext, 0)
        composer.f0(onNewFolder)
      }
      composer.p(false)
      val onClick = onNewFolder
      O.t0_2.d(onClick as Function0<Unit>, null, false, null, null, null, null, null, null,
        `ComposableSingletons$GridSettingsKt`.`lambda-3`, composer, 805306374)
      val drawerFoldersHide = config.drawerFoldersHide
      composer.V(-1519107002)
      var onFoldersHideChanged = composer.K()
      if (onFoldersHideChanged == R.l_2.a) {
        onFoldersHideChanged = GridStyleFn(23)
        composer.f0(onFoldersHideChanged)
      }
      composer.p(false)
      Toggle("Hide foldered apps from the main list", null, drawerFoldersHide, false, onFoldersHideChanged as Function1<Boolean, Unit>, composer, 24630, 8)
    } else {
      // Only P() runs on the skip path; nothing is drawn and no handler is built.
      composer.P()
    }
  }

  companion object {
    fun setDrawerTabs(value: Boolean) {
      // Goes through updateGridConfig like every other edit here, so this section never writes the
      // config directly.
      updateGridConfig(BooleanSettingFn(5, value))
    }

    fun setDrawerFoldersHide(value: Boolean) {
      updateGridConfig(BooleanSettingFn(4, value))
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
      updateGridConfig(DrawerGroupConfigAction(group, 1))
      Undo.offer("Removed tab “${group.name}”", DrawerGroupThunk(group, 1))
    }

    fun withDrawerGroupAdded(group: DrawerGroup, config: GridConfig): GridConfig {
      return config.copy(drawerGroups = config.drawerGroups + group)
    }

    fun restoreDrawerGroup(group: DrawerGroup) {
      updateGridConfig(DrawerGroupConfigAction(group, 0))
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
      updateGridConfig(KeyedSettingsAction(folderId, 0))
      AppRepo.deleteFolderIfUnused(folderId)
      // If folderOf returns null, the folder is still removed from the config but no Undo is
      // offered.
      if (folder != null) Undo.offer("Removed folder “${folder.name}”", MultiArgThunk(folder, 0, folderId))
    }

    fun openNewFolderDialog(newFolderDialog: R.d0_2<Boolean>) {
      setNewFolder(newFolderDialog, true)
    }

    fun restoreFolderWithUndo(snapshot: Folder, folderId: String) {
      // The repository copy is restored first, so the folder exists again before its id is put
      // back into the config.
      AppRepo.restoreFolder(snapshot, null)
      updateGridConfig(KeyedSettingsAction(folderId, 1))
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

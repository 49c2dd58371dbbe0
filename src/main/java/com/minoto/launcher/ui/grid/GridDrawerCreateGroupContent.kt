/*
 * Renders the Create button of the new-tab dialog. Pressing it appends a new empty drawer group to
 * the stored grid settings and closes the dialog. It then opens that group for editing and selects
 * it as the current tab.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.minoto.launcher.data.DrawerGroup
import com.minoto.launcher.data.SettingsStore

@Composable
internal fun GridDrawerCreateGroupContent(
    nameDelegate: MutableState<String>,
    newGroupDelegate: MutableState<Boolean>,
    editGroupDelegate: MutableState<DrawerGroup?>,
    tabDelegate: MutableState<String?>
) {
    val createGroup = createGroup@ {
        // The id is "t" followed by the current epoch milliseconds written in base 36. A blank or
        // whitespace-only name falls back to "Tab".
        val id = "t" + java.lang.Long.toString(System.currentTimeMillis(), 36)
        val name = nameDelegate.value.ifBlank { "Tab" }
        val g = DrawerGroup(id, name, emptyList())
        // The group goes at the end of the list, so the order of existing tabs is kept.
        SettingsStore.update { it.copy(grid = it.grid.copy(drawerGroups = it.grid.drawerGroups + g)) }
        newGroupDelegate.value = false
        editGroupDelegate.value = g
        tabDelegate.value = g.id
    }
    TextButton(createGroup) {
        Text("Create")
    }
}

/*
 * Builds a sheet that puts one app into a folder. It shows a heading with the app's label, then
 * one menu line for each existing folder, then a row with a text field and a button that create a
 * new folder holding the app. Folder lines call AppRepo.addToFolder, and the button calls
 * AppRepo.createFolder. Both then call onDismiss. Folders are read from prefsDelegate and the
 * typed name from newNameDelegate, both through HomeItemsKt accessors. Each click handler is
 * stored through f0 and reused until a value it captures is reported changed.
 */
package com.minoto.launcher.ui.home

import O.A2_2
import O.G2_2
import O.H2_2
import O.i1_2
import R.Z0_2
import R.d0_2
import R.d_2
import R.m_2
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import x.i0_2

// "Add to folder" picker: existing folders are listed on top, and a name typed
// below creates a new folder holding the app.
internal class FolderPickSheetLambda(
    private val app: AppInfo,
    private val prefsDelegate: Z0_2,
    private val onDismiss: () -> Unit,
    private val newNameDelegate: d0_2
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Adapts the untyped Function3 call to the typed overload. The third argument must be a Number
     * and is narrowed with toInt; any other argument type fails with ClassCastException. The
     * result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        invoke(p1 as x.w_2, p2 as m_2, (p3 as Number).toInt())
        return Unit
    }

    fun invoke(tideSheet: x.w_2, composer: m_2, changed: Int) {
        // Skip when the inputs are unchanged
        if ((changed and 0x11) == 16) {
            val composerImpl = composer as R.q_2
            if (composerImpl.B()) {
                composerImpl.P()
                return
            }
        }
        val modifier = d0.m_2.a
        val fullWidth = androidx.compose.foundation.layout.c_2.c(modifier, 1f)
        val padding = 20f
        val columnModifier = androidx.compose.foundation.layout.b_2.n(
            x.c_2.j(androidx.compose.foundation.layout.b_2.l(fullWidth, padding, 0f, 2)),
            0f, 0f, 0f, padding, 7
        )
        val spacing = 8f
        val arrangement = x.j_2.g(spacing)
        val columnPolicy = x.t_2.a(arrangement, d0.b_2.p, composer, 6)
        val composerImpl = composer as R.q_2
        val columnKey = composerImpl.P
        val columnLocals = composerImpl.m()
        val columnMaterialized = d0.a_2.d(composer, columnModifier)
        val columnConstructor = B0.j_2.b
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(columnConstructor)
        } else {
            composerImpl.i0()
        }
        d_2.Z(B0.j_2.f, composer, columnPolicy)
        d_2.Z(B0.j_2.e, composer, columnLocals)
        val setColumnKey = B0.j_2.g
        if (composerImpl.O || composerImpl.K() != columnKey) {
            q.a_2.i(columnKey, composerImpl, columnKey, setColumnKey)
        }
        d_2.Z(B0.j_2.d, composer, columnMaterialized)
        val title = "Add " + app.label + " to\u2026"
        val typography = H2_2.a
        A2_2.b(
            title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            (composerImpl.k(typography) as G2_2).g, composer, 0, 0, 65534
        )
        composerImpl.V(-862315789)
        val empty = R.l_2.a
        // Adds one line per value of the folders map, in the map's iteration order. With no
        // folders, the loop adds nothing and only the new-folder row follows.
        for (folder in HomeItemsKt.`FolderPickSheet$lambda$46`(prefsDelegate).folders.values) {
            val icon = H2.a_2.D()
            // A folder named "Work" holding 3 apps is shown as "Work (3)".
            val folderLabel = folder.name + " (" + folder.apps.size + ")"
            composerImpl.V(-2104477944)
            // The handler captures folder, app and onDismiss. A change reported for any of them,
            // or a slot still holding R.l_2.a, builds a fresh one; otherwise the stored one is
            // reused. The infix or runs all three checks every time.
            val invalid = composerImpl.h(folder) or composerImpl.h(app) or composerImpl.f(onDismiss)
            var onPick = composerImpl.K()
            if (invalid || onPick === empty) {
                onPick = {
                    AppRepo.addToFolder(folder.id, app.key)
                    onDismiss()
                }
                composerImpl.f0(onPick)
            }
            composerImpl.p(false)
            SheetsKt.MenuLine(icon, folderLabel, onPick as () -> Unit, composer, 0)
        }
        // Pairs with V(-862315789), closing the group around the whole loop.
        composerImpl.p(false)
        val rowPolicy = i0_2.b(x.j_2.a, d0.b_2.n, composer, 48)
        val rowKey = composerImpl.P
        val rowLocals = composerImpl.m()
        val rowMaterialized = d0.a_2.d(composer, modifier)
        val rowConstructor = B0.j_2.b
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(rowConstructor)
        } else {
            composerImpl.i0()
        }
        d_2.Z(B0.j_2.f, composer, rowPolicy)
        d_2.Z(B0.j_2.e, composer, rowLocals)
        val setRowKey = B0.j_2.g
        if (composerImpl.O || composerImpl.K() != rowKey) {
            q.a_2.i(rowKey, composerImpl, rowKey, setRowKey)
        }
        d_2.Z(B0.j_2.d, composer, rowMaterialized)
        val rowScope = x.l0_2.a
        // This value only feeds the field. onCreate rereads the delegate when clicked, so it sees
        // the latest text.
        val newName = HomeItemsKt.`FolderPickSheet$lambda$48`(newNameDelegate)
        val fieldModifier = rowScope.a(modifier, true)
        val fieldShape = E.f_2.b(16)
        composerImpl.V(-2104472379)
        var onNameChange = composerImpl.K()
        // Built only while the slot still holds R.l_2.a. No captured value is checked, so the
        // first handler built stays in use.
        if (onNameChange === empty) {
            // The full text after each edit goes to the HomeItemsKt setter along with
            // newNameDelegate. The field's text is read back from that same delegate.
            onNameChange = { name: String -> HomeItemsKt.`FolderPickSheet$lambda$49`(newNameDelegate, name) }
            composerImpl.f0(onNameChange)
        }
        composerImpl.p(false)
        val singletons = `ComposableSingletons$HomeItemsKt`.INSTANCE
        i1_2.a(
            newName, onNameChange as (String) -> Unit, fieldModifier, false, false, null, null,
            singletons.`getLambda_7$app_release`(), null, null, null, null, null, false,
            null, null, null, true, 0, 0, null, fieldShape, null, composer, 12582960, 12582912, 0, 6160248
        )
        x.c_2.b(composer, androidx.compose.foundation.layout.c_2.n(modifier, spacing))
        composerImpl.V(-2104465111)
        // Only app and onDismiss are checked, because the name is read from newNameDelegate when
        // the handler runs rather than being captured.
        val createInvalid = composerImpl.h(app) or composerImpl.f(onDismiss)
        var onCreate = composerImpl.K()
        // Typing "   " creates "Folder", and typing "Games" creates "Games". Either way the new
        // folder starts with app.key as its only entry.
        if (createInvalid || onCreate === empty) {
            // A blank name falls back to "Folder"
            onCreate = {
                val name = HomeItemsKt.`FolderPickSheet$lambda$48`(newNameDelegate)
                AppRepo.createFolder(if (name.isBlank()) "Folder" else name, listOf(app.key))
                onDismiss()
            }
            composerImpl.f0(onCreate)
        }
        composerImpl.p(false)
        O.t0_2.d(
            onCreate as () -> Unit, null, false, null, null, null, null, null, null,
            singletons.`getLambda_8$app_release`(), composer, 805306368
        )
        // The two p(true) calls close the row, then the column, in reverse order of opening, so
        // the row stays inside the column.
        composerImpl.p(true)
        composerImpl.p(true)
    }
}

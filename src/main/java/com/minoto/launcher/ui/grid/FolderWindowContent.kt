/*
 * Draws the body of an open folder window as a card: a header showing the folder's name, then a
 * grid of the folder's apps ending in an add-apps tile. It also wires up renaming, adding,
 * launching and long-pressing. The class is a two-argument function object: invoke(p1, p2) unboxes
 * the composer and flags and runs the body. The body builds nested nodes (column, header box, grid
 * column, rows, cells), each opened with Z and closed with p(true). The small private methods hold
 * the bodies of the stored lambdas, so a lambda is rebuilt only when its inputs change and
 * otherwise reused from K. Each app cell records its icon bounds when it is positioned, and the
 * tap and long-press handlers read those bounds later.
 */
package com.minoto.launcher.ui.grid

import B0.i
import F.Z_2
import F.b0_2
import O.A2_2
import P0.z_2
import R.d0_2
import R.m_2
import R.n0_2
import R.q_2
import android.graphics.Rect
import android.view.View
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.Folder
import com.minoto.launcher.data.GridConfig
import d0.h_2
import k0.E_2
import k0.S_2
import k0.a0_2
import x.j_2
import x.l0_2
import x.t_2
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.BgColor
import com.minoto.launcher.ui.common.LocalIconOnSurface
import com.minoto.launcher.ui.common.glass
import com.minoto.launcher.ui.theme.LocalSettings
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The folder window's body (FolderWindowContent below is the window around it). All constructor
 * values are fixed for the object's lifetime. t is the open progress read by the
 * fade, bodyH is the grid height, and cols is the number of cells per row. editingDelegate and
 * addingDelegate are shared flags that this code writes through the GridSheetsKt lambda helpers.
 */
class FolderWindowBody(
    private val cardW: Float,
    private val cardH: Float,
    private val t: Float,
    private val bodyH: Float,
    private val sc: O.Y_2,
    private val fid: String,
    private val folder: Folder,
    private val editingDelegate: d0_2,
    private val apps: List<AppInfo>,
    private val cols: Int,
    private val cellH: Float,
    private val iconSz: Float,
    private val cfg: GridConfig,
    private val view: View,
    private val onClose: F2.a_2,
    private val onLongPress: F2.e_2,
    private val addingDelegate: d0_2,
) : F2.e_2 {
    /**
     * Casts p1 to m_2 and p2 to Number, so any other argument types throw ClassCastException. The
     * Int flags go to the typed overload, and s2.m_2.a is returned as the result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        invoke(p1 as m_2, (p2 as Number).toInt())
        return s2.m_2.a
    }

    fun invoke(composer: m_2, flags: Int) {
        // Skipping is considered only when the low two bits of flags are exactly 2; if B() is then
        // true, P() is called and nothing is laid out. For example, flags 6 (binary 110) can skip,
        // while flags 7 (low bits 3) always runs the body.
        if ((flags and 3) == 2) {
            val skipping = composer as q_2
            if (skipping.B()) {
                skipping.P()
                return
            }
        }
        val modifier = d0.m_2.a
        val center: h_2 = d0.b_2.h
        // The card is centred and sized to cardW by cardH; the fade and the 18f padding are
        // layered onto this card modifier below.
        val cardModifier: d0.p_2 = androidx.compose.foundation.layout.c_2.i(
            androidx.compose.foundation.layout.c_2.q(modifier, center, true),
            cardW, cardH,
        )
        val composerImpl = composer as q_2
        // Each V(n) in this method is closed by a matching p(false) in nesting order, and each Z
        // by a p(true), so any added or removed step must keep these pairs balanced.
        composerImpl.V(-1432367485)
        val progressChanged: Boolean = composerImpl.c(t)
        val progress: Float = t
        var fadeSlot: Any? = composerImpl.K()
        val empty: R.U_2 = R.l_2.a
        // The fade lambda captures progress, so it is rebuilt when c(t) reports a change or K
        // returned the empty marker; otherwise the object from K is reused.
        if (progressChanged || fadeSlot == empty) {
            fadeSlot = F2.c_2 { layer: Any? -> fadeIn(progress, layer as E_2) }
            composerImpl.f0(fadeSlot)
        }
        val fadeBlock = fadeSlot as F2.c_2
        composerImpl.p(false)
        val bodyModifier: d0.p_2 = androidx.compose.foundation.layout.b_2.l(
            androidx.compose.ui.graphics.a_2.a(cardModifier, fadeBlock), 18f, 0.0f, 2,
        )
        val topCenter: d0.f_2 = d0.b_2.q
        val vertical: x.d_2 = j_2.c
        val columnPolicy: x.v_2 = t_2.a(vertical, topCenter, composerImpl, 48)
        val columnHash: Int = composerImpl.P
        val columnLocals: n0_2 = composerImpl.m()
        val columnModifier: d0.p_2 = d0.a_2.d(composerImpl, bodyModifier)
        val nodeFactory: i = B0.j_2.b
        // The node setup sequence repeats for every layout node here: Z opens it, O selects
        // l(nodeFactory) over i0(), then policy, locals and modifier are set through R.d_2.Z. The
        // hash is set only when O is true or K differs from the recorded hash.
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.i0()
        }
        val setMeasurePolicy: B0.h_2 = B0.j_2.f
        R.d_2.Z(setMeasurePolicy, composerImpl, columnPolicy)
        val setLocals: B0.h_2 = B0.j_2.e
        R.d_2.Z(setLocals, composerImpl, columnLocals)
        val setHash: B0.h_2 = B0.j_2.g
        if (composerImpl.O || composerImpl.K() != columnHash) {
            q.a_2.i(columnHash, composerImpl, columnHash, setHash)
        }
        val setModifier: B0.h_2 = B0.j_2.d
        R.d_2.Z(setModifier, composerImpl, columnModifier)
        // A 22f-high spacer sits above the header inside the column.
        x.c_2.b(composerImpl, androidx.compose.foundation.layout.c_2.e(modifier, 22f))

        // Header: the folder name, editable in place
        val headerModifier: d0.p_2 = androidx.compose.foundation.layout.c_2.c(
            androidx.compose.foundation.layout.c_2.e(modifier, 46f), 1.0f,
        )
        // The header box centres its single child (the edit field or the title) inside a
        // full-width strip 46f high.
        val headerPolicy: z0.D_2 = x.n_2.e(center, false)
        val headerHash: Int = composerImpl.P
        val headerLocals: n0_2 = composerImpl.m()
        val headerComposed: d0.p_2 = d0.a_2.d(composerImpl, headerModifier)
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.i0()
        }
        R.d_2.Z(setMeasurePolicy, composerImpl, headerPolicy)
        R.d_2.Z(setLocals, composerImpl, headerLocals)
        if (composerImpl.O || composerImpl.K() != headerHash) {
            q.a_2.i(headerHash, composerImpl, headerHash, setHash)
        }
        R.d_2.Z(setModifier, composerImpl, headerComposed)
        val boxScope = androidx.compose.foundation.layout.a_2.a
        // Chooses between the inline editor and the tappable title. Both branches end with
        // p(false) before the header box is closed by p(true).
        val editing: Boolean = GridSheetsKt.`FolderWindowView$lambda$9`(editingDelegate)
        val rectangle: k0.Q_2 = S_2.a
        val neverEqual: R.U_2 = R.U_2.i
        if (editing) {
            composerImpl.V(1281629977)
            composerImpl.V(-1482677919)
            var nameEditing: Any? = composerImpl.K()
            // The name state is created only while the slot is empty, from folder.name plus a
            // range from 0 to its length (the name "Games" gives 0 to 5). Later changes to
            // folder.name therefore do not replace text that is already being edited.
            if (nameEditing == empty) {
                nameEditing = R.d_2.N(
                    Q0.y_2(folder.name, a.a_2.c(0, folder.name.length), 4),
                    neverEqual,
                )
                composerImpl.f0(nameEditing)
            }
            val nameState = nameEditing as d0_2
            // The focus requester is created once and reused, so the effect below and the field's
            // modifier share the same instance.
            var focusSlot: Any? = B0.E_2.e(composerImpl, false, -1482672250)
            if (focusSlot == empty) {
                focusSlot = i0.o_2()
                composerImpl.f0(focusSlot)
            }
            val focusRequester = focusSlot as i0.o_2
            composerImpl.p(false)
            composerImpl.V(-1482669036)
            var focusEffectSlot: Any? = composerImpl.K()
            // The effect object is built once around focusRequester and is passed to R.d_2.e with
            // the constant s2.m_2.a as its key.
            if (focusEffectSlot == empty) {
                focusEffectSlot = `GridSheetsKt$FolderWindowView$3$8$1$2$1$1$1`(focusRequester, null)
                composerImpl.f0(focusEffectSlot)
            }
            val focusEffect = focusEffectSlot as F2.e_2
            composerImpl.p(false)
            R.d_2.e(focusEffect, composerImpl, s2.m_2.a)
            val nameValue: Q0.y_2 = getNameValue(nameState)
            // The colour (sc.q_3), size 26 and weight z_2.k match the plain title in the other
            // branch, so switching modes keeps the same text look.
            val textStyle = K0.M_2(sc.q_3, M.b_2.L(26), z_2.k, null, null, 0L, null, 3, 0L, 16744440)
            // sc.a colours both the cursor and the underline drawn below the field.
            val cursorColor: Long = sc.a
            val cursorBrush = a0_2(cursorColor)
            val keyboardOptions = b0_2(2, 7, 118)
            composerImpl.V(-1482642835)
            val fidChanged: Boolean = composerImpl.f(fid)
            var doneSlot: Any? = composerImpl.K()
            // Rebuilt only when f(fid) reports a change, so a new folder id gets a lambda that
            // renames that folder; nameState and editingDelegate are captured as they are when the
            // lambda is built.
            if (fidChanged || doneSlot == empty) {
                doneSlot = F2.c_2 { scope: Any? -> onRenameDone(fid, nameState, editingDelegate, scope as Z_2) }
                composerImpl.f0(doneSlot)
            }
            val onDone = doneSlot as F2.c_2
            composerImpl.p(false)
            val keyboardActions = F.a0_2(onDone, null, 62)
            // The field fills the header width and is tied to the same focusRequester that the
            // effect uses.
            val fieldModifier: d0.p_2 = androidx.compose.ui.focus.a_2.a(
                androidx.compose.foundation.layout.c_2.c(modifier, 1.0f),
                focusRequester,
            )
            composerImpl.V(-1482664486)
            var changeSlot: Any? = composerImpl.K()
            // Built once; it always writes into the same nameState, which is itself created only
            // once.
            if (changeSlot == empty) {
                changeSlot = F2.c_2 { value: Any? -> onNameChange(nameState, value as Q0.y_2) }
                composerImpl.f0(changeSlot)
            }
            val onValueChange = changeSlot as F2.c_2
            composerImpl.p(false)
            F.j_2.a(
                nameValue, onValueChange, fieldModifier, false, false, textStyle, keyboardOptions,
                keyboardActions, true, 0, 0, null, null, null, cursorBrush, null, composerImpl, 100663344, 0,
            )
            // Underline below the name field
            x.n_2.a(
                androidx.compose.foundation.a_2.b(
                    M.b_2.m(
                        androidx.compose.foundation.layout.c_2.e(
                            androidx.compose.foundation.layout.c_2.n(boxScope.a(modifier, d0.b_2.k), 120f),
                            2f,
                        ),
                        E.f_2.a,
                    ),
                    cursorColor,
                    rectangle,
                ),
                composerImpl,
                0,
            )
            // Closes the V(1281629977) group of the editing branch.
            composerImpl.p(false)
        } else {
            composerImpl.V(1283057062)
            val name = folder.name
            val textColor: Long = sc.q_3
            val fontSize: Long = M.b_2.L(26)
            val fontWeight: z_2 = z_2.k
            // The 12 passed to E.f_2.b shapes the title's clickable area before the 14f by 4f
            // padding is added around it.
            val titleModifier: d0.p_2 = M.b_2.m(modifier, E.f_2.b(12))
            composerImpl.V(-1482622975)
            var titleClickSlot: Any? = composerImpl.K()
            // Built once. It captures the editingDelegate field, and tapping the title runs
            // startEditing.
            if (titleClickSlot == empty) {
                titleClickSlot = F2.a_2 { startEditing(editingDelegate) }
                composerImpl.f0(titleClickSlot)
            }
            val onTitleClick = titleClickSlot as F2.a_2
            composerImpl.p(false)
            A2_2.b(
                name,
                androidx.compose.foundation.layout.b_2.k(
                    androidx.compose.foundation.a_2.f(titleModifier, false, null, onTitleClick, 7),
                    14f, 4f,
                ),
                textColor, fontSize, null, fontWeight, null, 0L, null, null, 0L, 2, false, 1, 0, null, null,
                composerImpl, 199680, 3120, 120784,
            )
            composerImpl.p(false)
        }
        // Closes the header box node opened with Z above.
        composerImpl.p(true)
        // A 10f gap separates the header from the grid.
        x.c_2.b(composerImpl, androidx.compose.foundation.layout.c_2.e(modifier, 10f))

        // Scrollable grid of the folder's apps
        val gridModifier: d0.p_2 = k2.b_2.N(
            androidx.compose.foundation.layout.c_2.e(modifier, bodyH),
            k2.b_2.H(composerImpl),
            false,
            14,
        )
        // The grid column stacks rows using vertical and d0.b_2.p, and its height is fixed at
        // bodyH by gridModifier.
        val gridPolicy: x.v_2 = t_2.a(vertical, d0.b_2.p, composerImpl, 0)
        val gridHash: Int = composerImpl.P
        val gridLocals: n0_2 = composerImpl.m()
        val gridComposed: d0.p_2 = d0.a_2.d(composerImpl, gridModifier)
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.i0()
        }
        R.d_2.Z(setMeasurePolicy, composerImpl, gridPolicy)
        R.d_2.Z(setLocals, composerImpl, gridLocals)
        if (composerImpl.O || composerImpl.K() != gridHash) {
            q.a_2.i(gridHash, composerImpl, gridHash, setHash)
        }
        R.d_2.Z(setModifier, composerImpl, gridComposed)
        composerImpl.V(-1482610150)
        // cells is a fresh copy of apps in the same order, with its capacity taken from o0(apps),
        // so the list handed to G0 is this copy and not apps itself.
        val cells = ArrayList<AppInfo?>(t2.n_2.o0(apps))
        for (info in apps) {
            cells.add(info)
        }
        // A trailing null cell becomes the add-apps tile
        for (row in t2.l_2.r0(t2.l_2.G0(cells, null), cols) as List<List<AppInfo?>>) {
            // Every row is cellH high and spans the full width, however many cells it holds.
            val rowModifier: d0.p_2 = androidx.compose.foundation.layout.c_2.e(
                androidx.compose.foundation.layout.c_2.c(modifier, 1.0f),
                cellH,
            )
            // Row children are placed using j_2.a and d0.b_2.m; node setup follows the same Z, O
            // and setter sequence as the column.
            val rowPolicy: x.j0_2 = x.i0_2.b(j_2.a, d0.b_2.m, composerImpl, 0)
            val rowHash: Int = composerImpl.P
            val rowLocals: n0_2 = composerImpl.m()
            val rowComposed: d0.p_2 = d0.a_2.d(composerImpl, rowModifier)
            val rowFactory: i = B0.j_2.b
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.l(rowFactory)
            } else {
                composerImpl.i0()
            }
            R.d_2.Z(B0.j_2.f, composerImpl, rowPolicy)
            R.d_2.Z(B0.j_2.e, composerImpl, rowLocals)
            val rowSetHash: B0.h_2 = B0.j_2.g
            if (composerImpl.O || composerImpl.K() != rowHash) {
                q.a_2.i(rowHash, composerImpl, rowHash, rowSetHash)
            }
            R.d_2.Z(B0.j_2.d, composerImpl, rowComposed)
            val rowScope: l0_2 = l0_2.a
            composerImpl.V(-1673971618)
            for (info in row) {
                // Each cell uses rowScope.a(modifier, true), the same call used by the trailing
                // spacers, so cells and spacers get equal shares of the row.
                val cellModifier: d0.p_2 = rowScope.a(modifier, true).i(androidx.compose.foundation.layout.c_2.b)
                val cellPolicy: z0.D_2 = x.n_2.e(center, false)
                val cellHash: Int = composerImpl.P
                val cellLocals: n0_2 = composerImpl.m()
                val cellComposed: d0.p_2 = d0.a_2.d(composerImpl, cellModifier)
                val cellFactory: i = B0.j_2.b
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.l(cellFactory)
                } else {
                    composerImpl.i0()
                }
                val cellSetPolicy: B0.h_2 = B0.j_2.f
                R.d_2.Z(cellSetPolicy, composerImpl, cellPolicy)
                val cellSetLocals: B0.h_2 = B0.j_2.e
                R.d_2.Z(cellSetLocals, composerImpl, cellLocals)
                val cellSetHash: B0.h_2 = B0.j_2.g
                if (composerImpl.O || composerImpl.K() != cellHash) {
                    q.a_2.i(cellHash, composerImpl, cellHash, cellSetHash)
                }
                val cellSetModifier: B0.h_2 = B0.j_2.d
                R.d_2.Z(cellSetModifier, composerImpl, cellComposed)
                // A null entry becomes the add tile; every non-null entry becomes an app icon.
                if (info == null) {
                    composerImpl.V(-1169235443)
                    // The add tile is sized from 0.82 × iconSz (a 48f icon gives 39.36f) and
                    // coloured with k0.w_2.b(0.08f, sc.q_3) on rectangle.
                    val addModifier: d0.p_2 = androidx.compose.foundation.a_2.b(
                        M.b_2.m(androidx.compose.foundation.layout.c_2.k(modifier, 0.82f * iconSz), E.f_2.a),
                        k0.w_2.b(0.08f, sc.q_3),
                        rectangle,
                    )
                    composerImpl.V(1486309308)
                    var addClickSlot: Any? = composerImpl.K()
                    // Built once. Tapping the tile runs startAdding with the addingDelegate field.
                    if (addClickSlot == empty) {
                        addClickSlot = F2.a_2 { startAdding(addingDelegate) }
                        composerImpl.f0(addClickSlot)
                    }
                    val onAddClick = addClickSlot as F2.a_2
                    composerImpl.p(false)
                    val addClickable: d0.p_2 = androidx.compose.foundation.a_2.f(addModifier, false, null, onAddClick, 7)
                    val addPolicy: z0.D_2 = x.n_2.e(center, false)
                    val addHash: Int = composerImpl.P
                    val addLocals: n0_2 = composerImpl.m()
                    val addComposed: d0.p_2 = d0.a_2.d(composerImpl, addClickable)
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.l(cellFactory)
                    } else {
                        composerImpl.i0()
                    }
                    R.d_2.Z(cellSetPolicy, composerImpl, addPolicy)
                    R.d_2.Z(cellSetLocals, composerImpl, addLocals)
                    if (composerImpl.O || composerImpl.K() != addHash) {
                        q.a_2.i(addHash, composerImpl, addHash, cellSetHash)
                    }
                    R.d_2.Z(cellSetModifier, composerImpl, addComposed)
                    // The H2.a_2.x() icon carries the description "Add apps" and is tinted with
                    // k0.w_2.b(0.7f, sc.q_3).
                    O.p0_2.a(H2.a_2.x(), "Add apps", null, k0.w_2.b(0.7f, sc.q_3), composerImpl, 48, 4)
                    // p(true) closes the clickable inner box and p(false) closes the
                    // V(-1169235443) group, in that order.
                    composerImpl.p(true)
                    composerImpl.p(false)
                } else {
                    composerImpl.V(-1168761112)
                    composerImpl.V(1486319470)
                    var boundsSlot: Any? = composerImpl.K()
                    // Each app cell keeps its own bounds state, starting at j0.d_2.e; it is
                    // created once per cell and overwritten by onIconPositioned.
                    if (boundsSlot == empty) {
                        boundsSlot = R.d_2.N(j0.d_2.e, neverEqual)
                        composerImpl.f0(boundsSlot)
                    }
                    val iconBounds = boundsSlot as d0_2
                    composerImpl.p(false)
                    val label = info.label
                    val labelColor = k0.w_2(sc.q_3)
                    val packages: List<*> = k2.e_2.O(info.pkg)
                    val fillModifier: d0.p_2 = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    composerImpl.V(1486330180)
                    var positionedSlot: Any? = composerImpl.K()
                    // Built once per cell. Writing into iconBounds lets the tap and long-press
                    // handlers read the last recorded position.
                    if (positionedSlot == empty) {
                        positionedSlot = F2.c_2 { coordinates: Any? -> onIconPositioned(iconBounds, coordinates as z0.n_2) }
                        composerImpl.f0(positionedSlot)
                    }
                    val onPositioned = positionedSlot as F2.c_2
                    composerImpl.p(false)
                    val positionedModifier: d0.p_2 = androidx.compose.ui.layout.a_2.d(fillModifier, onPositioned)
                    val key = info.key
                    composerImpl.V(1486335097)
                    // Kotlin's Boolean or does not short-circuit, so h(info), h(view) and
                    // f(onClose) are all called on every pass even after one returns true. Any one
                    // of them reporting a change rebuilds the launch lambda.
                    val launchChanged: Boolean = composerImpl.h(info) or composerImpl.h(view) or composerImpl.f(onClose)
                    var launchSlot: Any? = composerImpl.K()
                    if (launchChanged || launchSlot == empty) {
                        launchSlot = F2.a_2 { onItemLaunch(info, view, onClose, iconBounds) }
                        composerImpl.f0(launchSlot)
                    }
                    val onTap = launchSlot as F2.a_2
                    composerImpl.p(false)
                    composerImpl.V(1486340576)
                    // Same pattern as the launch lambda, but it depends only on onLongPress and
                    // info, because the bounds are read when the long press fires.
                    val longPressChanged: Boolean = composerImpl.f(onLongPress) or composerImpl.h(info)
                    var longPressSlot: Any? = composerImpl.K()
                    if (longPressChanged || longPressSlot == empty) {
                        longPressSlot = F2.a_2 { onItemLongPress(onLongPress, info, iconBounds) }
                        composerImpl.f0(longPressSlot)
                    }
                    val onHold = longPressSlot as F2.a_2
                    composerImpl.p(false)
                    // Tap and hold handlers are attached to the full-width positioned modifier and
                    // keyed by info.key, which ties the gestures to this app.
                    val gestureModifier: d0.p_2 = GridPartsKt.`itemGestures$default`(
                        positionedModifier, key, onTap, onHold, null, null, 24, null,
                    )
                    // The icon content is built from info, iconSz and cfg, and GridIcon draws it
                    // together with the label, labelColor and packages.
                    val iconContent: Z.a_2 = Z.f_2.b(
                        -1231694351,
                        `GridSheetsKt$FolderWindowView$3$8$1$2$2$2$1$1$1$6`(info, iconSz, cfg),
                        composerImpl,
                    )
                    GridPartsKt.GridIcon_IqSm_MA(
                        iconSz, label, cfg, false, 0.0f, labelColor, packages, gestureModifier, iconContent,
                        composerImpl, 100663296, 24,
                    )
                    // Closes the V(-1168761112) group of the app-cell branch.
                    composerImpl.p(false)
                }
                // Closes the cell box opened at the top of this loop, for both add tiles and app
                // cells.
                composerImpl.p(true)
            }
            composerImpl.p(false)
            composerImpl.V(-1673920508)
            // Fill the rest of a short row with empty weighted spacers
            val missing = cols - row.size
            repeat(missing) {
                x.c_2.b(composerImpl, rowScope.a(modifier, true))
            }
            composerImpl.p(false)
            // p(false) ends the spacer group and p(true) ends the row node.
            composerImpl.p(true)
        }
        // Closing order: first the V(-1482610150) group, then the grid column node, then the outer
        // column node.
        composerImpl.p(false)
        composerImpl.p(true)
        composerImpl.p(true)
    }

    // Fades the content in over the last part of the open animation
    private fun fadeIn(progress: Float, graphicsLayer: E_2): s2.m_2 {
        // (progress - 0.35) / 0.65 is 0 at progress 0.35, 0.5 at 0.675 and 1 at 1.0. It is passed
        // to H2.a_2.q with bounds 0 and 1, and the result is applied to the layer through a.
        val alpha: Float = H2.a_2.q((progress - 0.35f) / 0.65f, 0.0f, 1.0f)
        (graphicsLayer as k0.V_2).a(alpha)
        return s2.m_2.a
    }

    /**
     * Stores each edited value so that the next getNameValue read returns it to the field.
     */
    private fun onNameChange(nameState: d0_2, it: Q0.y_2): s2.m_2 {
        setNameValue(nameState, it)
        return s2.m_2.a
    }

    /**
     * Sets the editing flag to true through lambda$10; the header checks editingDelegate through
     * lambda$9 to decide which branch to draw.
     */
    private fun startEditing(editingDelegate: d0_2): s2.m_2 {
        GridSheetsKt.`FolderWindowView$lambda$10`(editingDelegate, true)
        return s2.m_2.a
    }

    private fun getNameValue(nameState: d0_2): Q0.y_2 {
        return nameState.getValue() as Q0.y_2
    }

    private fun setNameValue(nameState: d0_2, value: Q0.y_2) {
        nameState.setValue(value)
    }

    /**
     * Renames the folder using the text currently held in nameState after passing it through
     * N2.q_2.l0, then calls lambda$10 with false, the counterpart of startEditing.
     */
    private fun onRenameDone(
        fid: String,
        nameState: d0_2,
        editingDelegate: d0_2,
        scope: Z_2,
    ): s2.m_2 {
        AppRepo.renameFolder(
            fid,
            N2.q_2.l0(getNameValue(nameState).a_3.d).toString(),
        )
        GridSheetsKt.`FolderWindowView$lambda$10`(editingDelegate, false)
        return s2.m_2.a
    }

    private fun startAdding(addingDelegate: d0_2): s2.m_2 {
        GridSheetsKt.`FolderWindowView$lambda$7`(addingDelegate, true)
        return s2.m_2.a
    }

    /**
     * Reads the bounds at call time, so handlers see the latest value from onIconPositioned, or
     * j0.d_2.e if the cell has not been positioned yet.
     */
    private fun getIconBounds(rect: d0_2): j0.d_2 {
        return rect.getValue() as j0.d_2
    }

    private fun setIconBounds(rect: d0_2, bounds: j0.d_2) {
        rect.setValue(bounds)
    }

    /**
     * Receives the cell's layout coordinates, computes the bounds through z0.T_2.g and V(it,
     * true), and stores the result in rect.
     */
    private fun onIconPositioned(rect: d0_2, it: z0.n_2): s2.m_2 {
        setIconBounds(rect, z0.T_2.g(it).V(it, true))
        return s2.m_2.a
    }

    private fun onItemLaunch(
        info: AppInfo,
        view: View,
        onLaunch: F2.a_2,
        iconBounds: d0_2,
    ): s2.m_2 {
        // toInt truncates each float edge before they go into the Rect as left, top, right and
        // bottom, so 10.7, 20.2, 90.9, 100.5 becomes 10, 20, 90, 100.
        val r: j0.d_2 = getIconBounds(iconBounds)
        AppRepo.launch(info, view, Rect(r.a.toInt(), r.b.toInt(), r.c.toInt(), r.d.toInt()))
        // onLaunch is the onClose passed in; it runs only after AppRepo.launch returns, so it is
        // skipped if launch throws.
        onLaunch.invoke()
        return s2.m_2.a
    }

    private fun onItemLongPress(e: F2.e_2, info: AppInfo, iconBounds: d0_2): s2.m_2 {
        // Passes the app and its bounds, as read at press time, to the onLongPress callback.
        e.invoke(info, getIconBounds(iconBounds))
        return s2.m_2.a
    }
}

/*
 * Draws an open folder as a window that grows from the folder icon's bounds into a centered panel
 * over a dimmed scrim. Each invoke pass sizes the window from the grid config and app count, reads
 * an animation progress from p, and blends position, size, corner radius, scrim alpha and shadow
 * by that progress. Edit mode is shared through editingDelegate: a tap on the scrim or on the
 * window clears it first, and only a scrim tap outside edit mode closes the folder through scope,
 * closingDelegate, p and onClose. Laying out the icons is left to FolderWindowBody.
 */
/**
 * Holds what one folder window composition needs; the three MutableState fields are passed in by
 * reference, so writes made here are seen by the code that owns them.
 */
private class FolderWindowContent(
    private val cfg: GridConfig,
    private val apps: List<AppInfo>,
    private val density: Density,
    private val origin: androidx.compose.ui.geometry.Rect?,
    private val p: r.d_2,
    private val sc: O.Y_2,
    private val scope: O2.w_2,
    private val onClose: F2.a_2,
    private val editingDelegate: MutableState<Boolean>,
    private val closingDelegate: MutableState<Boolean>,
    private val fid: String,
    private val folder: Folder,
    private val view: View,
    private val onLongPress: F2.e_2,
    private val addingDelegate: MutableState<Boolean>,
) : F2.f_2 {
    /**
     * Placement works in pixels, because constraints and the origin rect are in pixels, while
     * sizing works in dp, and density converts between the two where they meet.
     */
    @Composable
    override fun invoke(boxScope: BoxWithConstraintsScope, composer: Composer, i1: Int) {
        val tsX = boxScope.constraints.maxWidth.toFloat()
        val tsY = boxScope.constraints.maxHeight.toFloat()
        val ncols = H2.a_2.r(cfg.folderCols, 2, 5)
        // Window width: available width less 32dp, capped at 380dp.
        val winTargetW = (boxScope.maxWidth - 32.dp).coerceAtMost(380.dp)
        // Icons shrink to fit the columns: a 379dp window with 4 columns gives (379 - 36) / 4 - 14
        // = 71.75, which is used only when it is smaller than cfg.iconSize.
        val cellIcon = min(cfg.iconSize, (winTargetW.value - 36) / ncols - 14f)
        // One extra cell for the add tile.
        val rows = ((apps.size + 1 + ncols - 1) / ncols).coerceAtLeast(1)
        val cellH = cellIcon + 54f
        // The grid height is capped at 52% of the available height, so a large folder cannot push
        // the window off screen; for example, 3 rows of 125.75dp (377.25dp) become 364dp in a
        // 700dp-tall area.
        val gridContentH = (rows * cellH).dp.coerceAtMost(boxScope.maxHeight * 0.52f)
        // Title bar + separator + padded body.
        val contentH = 22f + 46f + 10f + gridContentH.value + 18f
        // contentH is already a dp amount, so both window dimensions become pixels here to match
        // the pixel-based target and origin.
        val winTargetWPx = with(density) { winTargetW.toPx() }
        val winHeightPx = with(density) { contentH.dp.toPx() }

        // Centered horizontally; vertically 28dp above center, but at least 40dp from the top.
        val targetX = (tsX - winTargetWPx) / 2f
        // The 40dp floor wins on short screens: when the centered top minus 28dp would sit above
        // 40dp from the top, the window is pinned at 40dp.
        val targetY = ((tsY - winHeightPx) / 2f - with(density) { 28.dp.toPx() })
            .coerceAtLeast(with(density) { 40.dp.toPx() })

        // Without the folder icon's bounds, grow from a 60px square in the middle.
        val originRect = origin ?: androidx.compose.ui.geometry.Rect(
            Offset(tsX / 2f - 30f, tsY / 2f - 30f),
            Size(60f, 60f)
        )

        // At progress 0 the window sits exactly on originRect, and at 1 it sits on the target;
        // values in between blend linearly in the lines below.
        val progress = (p.d() as Number).toFloat()

        // Animate from the folder icon's bounds to the centered window.
        val aniX = (targetX - originRect.left) * progress + originRect.left
        val aniY = (targetY - originRect.top) * progress + originRect.top
        // Example for width: growing from a 60px origin to a 900px window, progress 0.5 gives (900
        // - 60) * 0.5 + 60 = 480px.
        val aniW = (winTargetWPx - originRect.width) * progress + originRect.width
        val aniH = (winHeightPx - originRect.height) * progress + originRect.height

        // Corner radius animates from 14dp to 32dp.
        val shape = RoundedCornerShape((18f * progress + 14f).dp)

        val snap = sc
        val baseSurface = S_2.z(snap.G, snap.a, 0.04f)

        // Dimmed scrim: a tap leaves edit mode, or closes the folder.
        val scrimInteraction = remember { MutableInteractionSource() }
        // The scrim fades with progress, from transparent at 0 to 0.42 black at 1; indication =
        // null suppresses the press ripple.
        Box(
            Modifier.fillMaxSize()
                .background(Color.Black.copy(alpha = 0.42f * progress))
                .clickable(interactionSource = scrimInteraction, indication = null) {
                    dismissOrExitEditing(editingDelegate, scope, closingDelegate, p, onClose)
                }
        )

        // The offset is applied at layout time as whole pixels, and size converts the animated
        // pixel width and height back to dp.
        val sized = Modifier
            .offset { offsetOf(aniX, aniY, this) }
            .size(with(density) { aniW.toDp() }, with(density) { aniH.toDp() })
        // A shadow is drawn only when the folder has an explicit background and sea glass is off;
        // its elevation grows from 0 to 18dp with progress and does not clip the content.
        val shadowed = if (cfg.folderBg != BgColor.Auto && !LocalSettings.current.seaGlass) {
            Modifier.shadow((18f * progress).dp, shape, clip = false)
        } else {
            Modifier
        }
        // Offset and size come first in the chain, so the shadow and glass are drawn at the
        // animated bounds.
        val glassed = sized.then(shadowed).glass(shape, baseSurface, border = sc.q_3)
        val panelInteraction = remember { MutableInteractionSource() }

        // Taps on the window itself only leave edit mode.
        Box(
            glassed.clickable(interactionSource = panelInteraction, indication = null) {
                exitEditing(editingDelegate)
            },
            contentAlignment = d0.b_2.h
        ) {
            // Everything inside the window reads LocalIconOnSurface as true.
            CompositionLocalProvider(LocalIconOnSurface provides true) {
                // The body gets the final window width rather than the animated one, so its layout
                // stays fixed while the panel around it grows.
                FolderWindowBody(
                    winTargetW.value,
                    contentH,
                    progress,
                    gridContentH.value,
                    sc,
                    fid,
                    folder,
                    editingDelegate,
                    apps,
                    ncols,
                    cellH,
                    cellIcon,
                    cfg,
                    view,
                    onClose,
                    onLongPress,
                    addingDelegate,
                ).invoke(currentComposer, 0)
            }
        }
    }

    companion object {
        /**
         * In edit mode, a tap only leaves edit mode, and a second tap is needed to close; outside
         * edit mode, FolderWindowView$close is called with the given scope, closing state, p and
         * onClose.
         */
        @JvmStatic
        fun dismissOrExitEditing(
            editingDelegate: MutableState<Boolean>,
            scope: O2.w_2,
            closingDelegate: MutableState<Boolean>,
            p: r.d_2,
            onClose: F2.a_2
        ) {
            if (editingDelegate.value) editingDelegate.value = false
            else `FolderWindowView$close`(scope, closingDelegate, p, onClose)
        }

        @JvmStatic
        fun offsetOf(
            x: Float,
            y: Float,
            density: Density
        ): IntOffset {
            // Rounds to the nearest pixel; density is not read.
            return IntOffset(x.roundToInt(), y.roundToInt())
        }

        @JvmStatic
        fun exitEditing(editingDelegate: MutableState<Boolean>) {
            // Leaves the state untouched when edit mode is already off.
            if (editingDelegate.value) editingDelegate.value = false
        }
    }
}

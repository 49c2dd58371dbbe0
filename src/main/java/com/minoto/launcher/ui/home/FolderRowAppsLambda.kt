/*
 * Lays out one folder item's apps as a padded, tinted column. The column holds one AppRow per
 * entry of item.apps, or a single hint line when the list is empty. The side padding depends on
 * right, and the tint choice depends on h.lightText. Long-pressing a row calls onAppLongPress with
 * that row's app. The handler is stored through f0 and rebuilt when onAppLongPress or the app is
 * reported changed.
 */
package com.minoto.launcher.ui.home

import O.A2_2
import R.d_2
import R.m_2
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.ui.common.AppRowKt
import com.minoto.launcher.ui.theme.HomeColors

internal class FolderRowAppsLambda(
    private val right: Boolean,
    private val h: HomeColors,
    private val item: HomeItem.FolderItem,
    private val onAppLongPress: (AppInfo) -> Unit
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any {
        // Same adapter: casts the arguments, narrows the Number with toInt, and always returns
        // Unit. A wrong argument type throws ClassCastException.
        invoke(p1 as q.u_2, p2 as m_2, (p3 as Number).toInt())
        return Unit
    }

    fun invoke(
        animatedVisibilityScope: q.u_2,
        composer: m_2,
        changed: Int
    ) {
        val modifier = d0.m_2.a
        val fullWidth = androidx.compose.foundation.layout.c_2.c(modifier, 1f)
        // With right = true, b_2.n gets 0 first and 22 third; with right = false it gets 22 first
        // and 0 third. The result then goes through M.b_2.m with E.f_2.b(20). Next, k0.w_2.b is
        // applied with 0.18 and k0.w_2.b when h.lightText is true, or k0.w_2.d otherwise. Finally,
        // b_2.j is applied with 6.
        val panelModifier =
            androidx.compose.foundation.layout.b_2.j(
                androidx.compose.foundation.a_2.b(
                    M.b_2.m(
                        androidx.compose.foundation.layout.b_2.n(
                            fullWidth,
                            (if (right) 0f else 22f),
                            0f,
                            (if (right) 22f else 0f),
                            0f,
                            10
                        ),
                        E.f_2.b(20)
                    ),
                    k0.w_2.b(
                        0.18f,
                        (if (h.lightText) k0.w_2.b else k0.w_2.d)
                    ),
                    k0.S_2.a
                ),
                6f
            )
        val columnPolicy = x.t_2.a(x.j_2.c, d0.b_2.p, composer, 0)
        val composerImpl = composer as R.q_2
        val columnKey = composerImpl.P
        val columnLocals = composerImpl.m()
        val columnMaterialized = d0.a_2.d(composer, panelModifier)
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
        composerImpl.V(593442096)
        // The hint is added only for an empty list. In that case the loop below adds nothing, so
        // the column never holds both the hint and rows.
        if (item.apps.isEmpty()) {
            // Starts from homeLabelStyle(0.6f) and sets h.subtext, leaving the other arguments at
            // their defaults.
            val emptyStyle =
                K0.M_2.b(
                    AppRowKt.homeLabelStyle(0.6f, composer, 6, 0),
                    h.subtext,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0,
                    0L,
                    null,
                    null,
                    16777214
                )
            A2_2.b(
                "Empty folder — long-press to add apps",
                androidx.compose.foundation.layout.b_2.j(modifier, 8f),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                emptyStyle,
                composer,
                54,
                0,
                65532
            )
        }
        // Closes the V(593442096) group whether or not the hint was added, so the group is opened
        // and closed on every pass.
        composerImpl.p(false)
        composerImpl.V(593447967)
        // Rows follow item.apps order. Each pass opens V(-1962421467) and closes it with p(false)
        // before AppRow, so every app's handler lookup sits in its own group.
        for (appInfo in item.apps) {
            composerImpl.V(-1962421467)
            // The infix or runs both checks. A change reported for onAppLongPress or appInfo, or a
            // slot holding R.l_2.a, builds a handler bound to this appInfo; otherwise the stored
            // one is kept.
            val invalid = composerImpl.f(onAppLongPress) or composerImpl.h(appInfo)
            var onLongPress = composerImpl.K()
            if (invalid || onLongPress === R.l_2.a) {
                onLongPress = { onAppLongPress(appInfo) }
                composerImpl.f0(onLongPress)
            }
            composerImpl.p(false)
            AppRowKt.AppRow(appInfo, null, 0.84f, false, null, onLongPress as () -> Unit, null, composer, 384, 90)
        }
        composerImpl.p(false)
        // p(true) closes the column begun with Z(), after both p(false) groups have closed.
        composerImpl.p(true)
    }
}

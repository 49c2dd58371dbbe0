/*
 * Draws one app cell for a list position. invoke folds changed into dirty and may return early.
 * Otherwise it reads the AppInfo at index, reads the config from cfgDelegate, keeps a click action
 * from liquidLibraryItemClick, and passes all three to LibCell.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.ui.platform.SoftwareKeyboardController
import Q.Z0_2
import Q.d0_2
import com.minoto.launcher.data.AppInfo
import kotlin.jvm.internal.Lambda
import y.l_2

class LiquidLibraryConfigItem5(
    private val items: List<AppInfo>,
    private val kb: k1,
    private val onClose: () -> Unit,
    private val cfgDelegate: Z0_2,
    private val query: d0_2
) : Lambda<Unit>(4), Function4<l_2, Int, Q.m_2, Int, Unit> {
    override fun invoke(
        bb: l_2,
        index: Int,
        composer: Q.m_2,
        changed: Int
    ) {
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if ((composer as Q.q_2).g(bb)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as Q.q_2).e(index)) 32 else 16)
        }
        // Skip when neither the scope nor the index changed.
        if ((dirty and 0x93) == 146) {
            val skipping = composer as Q.q_2
            if (skipping.C()) {
                skipping.Q()
                return
            }
        }
        val app = items[index]
        val impl = composer as Q.q_2
        impl.W(1858798921)
        // The config is read again on every invocation and is not stored like the click action.
        val cfg = liquidLibraryConfig(cfgDelegate)
        impl.W(-1464058902)
        // The action does not depend on app, so it is rebuilt only when one of these calls returns
        // true or L() returns the Q.l_2.a sentinel.
        val invalid = impl.g(kb) or impl.g(onClose)
        var cached = impl.L()
        if (invalid || cached === Q.l_2.a) {
            cached = liquidLibraryItemClick(kb, onClose, query)
            impl.g0(cached)
        }
        val onClick = cached as () -> Unit
        impl.q(false)
        LibCell(app, cfg, onClick, impl, 0)
        impl.q(false)
    }
}

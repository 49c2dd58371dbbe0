/*
 * Draws one search-result row for a list position. invoke folds changed into dirty and may return
 * early. Otherwise it takes the SearchExtra at index, keeps a click action from
 * liquidLibraryResultClick, and passes icon, title, sub and that action to ResultLine.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.ui.platform.SoftwareKeyboardController
import Q.d0_2
import android.content.Context
import com.minoto.launcher.ui.drawer.SearchExtra
import kotlin.jvm.internal.Lambda
import y.l_2

class LiquidLibraryResultItem25(
    private val items: List<SearchExtra>,
    private val ctx: Context,
    private val kb: k1,
    private val onClose: () -> Unit,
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
            // Example: changed = 0x80 with both calls false gives dirty = 0x80 | 2 | 16 = 146, so
            // the row is not drawn when C() returns true.
            val skipping = composer as Q.q_2
            if (skipping.C()) {
                skipping.Q()
                return
            }
        }
        val it = items[index]
        val impl = composer as Q.q_2
        impl.W(1859931847)
        val icon = it.icon
        val title = it.title
        val sub = it.sub
        impl.W(-1464021767)
        // A new action is built only when one of these calls returns true or L() returns the
        // Q.l_2.a sentinel; otherwise the value from L() is reused.
        val invalid = impl.g(it) or impl.i(ctx) or impl.g(kb) or impl.g(onClose)
        var cached = impl.L()
        if (invalid || cached === Q.l_2.a) {
            cached = liquidLibraryResultClick(it, ctx, kb, onClose, query)
            impl.g0(cached)
        }
        val onClick = cached as () -> Unit
        impl.q(false)
        ResultLine(icon, title, sub, onClick, impl, 0)
        impl.q(false)
    }
}

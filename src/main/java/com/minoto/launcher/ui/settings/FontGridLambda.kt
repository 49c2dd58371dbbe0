/*
 * Draws one clickable tile per FontChoice entry in the flow row, in declaration order, with each
 * tile's content supplied by FontTileLambda for that font. Every tile is 98 units in size with
 * 16-unit rounded corners. The tile equal to selected gets a different theme colour as its
 * background and a 2-unit border in a third theme colour. Tapping any tile passes its font to
 * onPick.
 */
package com.minoto.launcher.ui.settings

import O.Y_2
import O.s2_2
import com.minoto.launcher.data.FontChoice
import d0.p_2
import x.N_2

// Flow-row content of the font picker: one tile per font, the selected one tinted and framed.
internal class FontGridLambda(
    private val selected: FontChoice,
    private val onPick: (FontChoice) -> Unit
) : (N_2, R.m_2, Int) -> Unit {
    override fun invoke(flowRow: N_2, composer: R.m_2, changed: Int) {
        val impl = composer as R.q_2
        if ((changed and 0x11) == 16 && impl.B()) {
            impl.P()
            return
        }
        val fonts = FontChoice.entries
        for (f in fonts) {
            val on = f == selected
            run {
                val shape = E.f_2.b(16f)
                val bg: Long
                if (on) {
                    impl.V(-1866200873)
                    bg = (impl.k(O.a0_2.a) as Y_2).c
                } else {
                    impl.V(-1866199333)
                    bg = (impl.k(O.a0_2.a) as Y_2).G
                }
                impl.p(false)
                val size = androidx.compose.foundation.layout.c_2.n(d0.m_2.a, 98f)
                impl.V(604873394)
                var frame: p_2 = d0.m_2.a
                if (on) frame = k2.e_2.k(frame, 2f, (impl.k(O.a0_2.a) as Y_2).a, E.f_2.b(16f))
                impl.p(false)
                val modifier = size.i(frame)
                // Click handler is remembered per callback and font
                impl.V(-1866204364)
                val keysChanged = impl.f(onPick) or impl.f(f)
                var onClick = impl.K()
                // A new lambda capturing f is stored only when onPick or f changed or nothing has
                // been stored yet (R.l_2.a), so each tile keeps the same handler object across
                // passes.
                if (keysChanged || onClick === R.l_2.a) {
                    onClick = { onPick(f) }
                    impl.f0(onClick)
                }
                impl.p(false)
                s2_2.c(onClick as () -> Unit, modifier, false, shape, bg, 0L, 0.0f, null, null, Z.f_2.b(-1263780070, FontTileLambda(f), impl), impl, 0, 996)
            }
        }
    }
}

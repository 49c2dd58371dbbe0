/*
 * Draws the settings page for the animation played when returning home from an app. It shows an
 * intro line, a preview, one tappable row per CloseAnim entry, and a "Speed" segmented control
 * over every AnimSpeed. It follows the same row construction and callback caching as the
 * open-animation page, but reads closeAnim and closeSpeed and passes its own callback numbers.
 * There is no trailing note. The companion's helpers pass a chosen CloseAnim or speed to set, or
 * return a settings copy with that single field changed.
 */
package com.minoto.launcher.ui.settings

import O.A2_2
import O.G2_2
import O.H2_2
import O.Y_2
import com.minoto.launcher.data.AnimSpeed
import com.minoto.launcher.data.CloseAnim
import com.minoto.launcher.data.LauncherSettings
import x.j_2
import x.l0_2

internal class MotionPageClose(
    private val settings: LauncherSettings,
) : F2.e_2 {
    /**
     * Unboxes the composer and change flags, delegates to the typed overload, and returns
     * s2.m_2.a.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        invoke(p1 as R.m_2, (p2 as Number).toInt())
        return s2.m_2.a
    }

    fun invoke(composer: R.m_2, changed: Int) {
        // Nothing changed and the composer can skip this group
        if ((changed and 3) == 2) {
            val skipping = composer as R.q_2
            // Skipping happens only when the flag bits equal 2 and B() agrees; otherwise the
            // intro, preview, list and speed control are all emitted.
            if (skipping.B()) {
                skipping.P()
                return
            }
        }
        val typography = H2_2.a
        val impl = composer as R.q_2
        val introStyle = (impl.k(typography) as G2_2).l
        // The intro text uses the l body style in colour s and comes before the preview.
        A2_2.b(
            "How your home screen comes back when you leave an app", null, (impl.k(O.a0_2.a) as Y_2).s, 0L, null, null,
            null, 0L, null, null, 0L, 0, false, 0, 0, null, introStyle, composer, 6, 0, 65530
        )
        // The preview reflects the stored closeAnim and closeSpeed, the same values that decide
        // the highlighted row and the selected segment.
        ClosePreview(settings.closeAnim, settings.closeSpeed, composer, 0)
        impl.V(1899758870)
        val entries: Iterable<*> = CloseAnim.entries
        val current = settings
        val iterator = entries.iterator()
        // The marker used to detect unfilled slots. It is reassigned on each loop pass and read
        // again by the speed callbacks after the loop.
        var empty: R.U_2 = R.l_2.a
        // One selectable row per close animation
        while (true) {
            val hasNext = iterator.hasNext()
            empty = R.l_2.a
            if (!hasNext) {
                break
            }
            val anim = iterator.next() as CloseAnim
            val base = d0.m_2.a
            val shaped = M.b_2.m(androidx.compose.foundation.layout.c_2.c(base, 1.0f), E.f_2.b(14))
            impl.V(842186265)
            val animChanged = impl.f(anim)
            var clickSlot = impl.K()
            // The click callback is rebuilt only when f flags a new anim for this row or the slot
            // is empty. Otherwise the stored callback is reused.
            if (animChanged || clickSlot === empty) {
                // Passes 3, where the open page passes 2, together with this row's CloseAnim.
                clickSlot = PresetCallback(3, anim)
                impl.f0(clickSlot)
            }
            val onClick = clickSlot as F2.a_2
            impl.p(false)
            val clickable = androidx.compose.foundation.a_2.f(shaped, false, null, onClick, 7)
            impl.V(1899763887)
            // Only the row equal to closeAnim gets colour c. All other rows use k0.w_2.k.
            val background = if (anim == current.closeAnim) (impl.k(O.a0_2.a) as Y_2).c else k0.w_2.k
            impl.p(false)
            val padded = androidx.compose.foundation.layout.b_2.k(
                androidx.compose.foundation.a_2.b(clickable, background, k0.S_2.a), 12,
                10
            )
            val verticalAlignment = d0.b_2.n
            // Policy, locals, a conditional hash write and the modifier are applied in this order.
            // The column below uses the same order.
            val rowPolicy = x.i0_2.b(j_2.a, verticalAlignment, impl, 48)
            val rowHash = impl.P
            val rowLocals = impl.m()
            val rowModifier = d0.a_2.d(impl, padded)
            val factory = B0.j_2.b
            impl.Z()
            if (impl.O) {
                impl.l(factory)
            } else {
                impl.i0()
            }
            val setPolicy = B0.j_2.f
            R.d_2.Z(setPolicy, impl, rowPolicy)
            val setLocals = B0.j_2.e
            R.d_2.Z(setLocals, impl, rowLocals)
            val setHash = B0.j_2.g
            if (impl.O || impl.K() != rowHash) {
                q.a_2.i(rowHash, impl, rowHash, setHash)
            }
            val setModifier = B0.j_2.d
            R.d_2.Z(setModifier, impl, rowModifier)
            val textModifier = l0_2.a.a(base, true)
            val columnPolicy = x.t_2.a(j_2.c, d0.b_2.p, impl, 0)
            val columnHash = impl.P
            val columnLocals = impl.m()
            val columnModifier = d0.a_2.d(impl, textModifier)
            impl.Z()
            if (impl.O) {
                impl.l(factory)
            } else {
                impl.i0()
            }
            R.d_2.Z(setPolicy, impl, columnPolicy)
            R.d_2.Z(setLocals, impl, columnLocals)
            if (impl.O || impl.K() != columnHash) {
                q.a_2.i(columnHash, impl, columnHash, setHash)
            }
            R.d_2.Z(setModifier, impl, columnModifier)
            val label = anim.label
            val rowTypography = H2_2.a
            val titleStyle = (impl.k(rowTypography) as G2_2).j
            // The row title uses the j style with P0.z_2.j. The description that follows uses the
            // l style in colour s.
            A2_2.b(
                label, null, 0L, 0L, null, P0.z_2.j, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, impl, 196608,
                0, 65502
            )
            val desc = anim.desc
            val bodyStyle = (impl.k(rowTypography) as G2_2).l
            val colors = O.a0_2.a
            A2_2.b(
                desc, null, (impl.k(colors) as Y_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle,
                impl, 0, 0, 65530
            )
            impl.p(true)
            impl.V(1376891835)
            // Check mark on the selected animation
            if (anim == current.closeAnim) {
                // The check mark goes only on the row matching closeAnim, drawn in colour a.
                O.p0_2.a(t0.c_2.p(), null, null, (impl.k(colors) as Y_2).a, impl, 48, 4)
            }
            impl.p(false)
            impl.p(true)
        }
        impl.p(false)
        A2_2.b(
            "Speed", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            (impl.k(H2_2.a) as G2_2).j, impl, 6, 0, 65534
        )
        val speedEntries = AnimSpeed.entries
        val closeSpeed = settings.closeSpeed
        impl.V(1899789380)
        var labelSlot = impl.K()
        // OptionCallback(18) is stored once on an empty slot, and later passes reuse it.
        if (labelSlot === empty) {
            labelSlot = OptionCallback(18)
            impl.f0(labelSlot)
        }
        val labelOf = labelSlot as F2.c_2
        // OptionCallback(19) fills the second slot, reached through B0.E_2.e with its own key.
        var selectSlot = B0.E_2.e(impl, false, 1899789856)
        if (selectSlot === empty) {
            selectSlot = OptionCallback(19)
            impl.f0(selectSlot)
        }
        val onSelect = selectSlot as F2.c_2
        impl.p(false)
        // Segmented receives every AnimSpeed and closeSpeed. It is the last element on this page.
        Segmented(speedEntries, closeSpeed, labelOf, onSelect, impl, 3456)
    }

    /**
     * Public static members forward directly to the private helpers below.
     */
    companion object {
        @JvmStatic
        fun selectSpeed(speed: AnimSpeed): s2.m_2 {
            return onSpeedSelect(speed)
        }

        @JvmStatic
        fun labelOf(speed: AnimSpeed): String {
            return speedLabel(speed)
        }

        @JvmStatic
        fun withSpeed(speed: AnimSpeed, settings: LauncherSettings): LauncherSettings {
            return copyWithSpeed(speed, settings)
        }

        @JvmStatic
        fun selectAnim(anim: CloseAnim): s2.m_2 {
            return onAnimClick(anim)
        }

        @JvmStatic
        fun withAnim(anim: CloseAnim, settings: LauncherSettings): LauncherSettings {
            return copyWithAnim(anim, settings)
        }

        /**
         * Hands set a SpeedUpdate tagged 1, where the open page uses 0.
         */
        private fun onSpeedSelect(v: AnimSpeed): s2.m_2 {
            set(SpeedUpdate(v, 1))
            return s2.m_2.a
        }

        private fun copyWithSpeed(speed: AnimSpeed, it: LauncherSettings): LauncherSettings {
            return it.copy(closeSpeed = speed)
        }

        /**
         * Sends the CloseAnim to set inside ValueUpdate with 29.
         */
        private fun onAnimClick(anim: CloseAnim): s2.m_2 {
            set(ValueUpdate(29, anim))
            return s2.m_2.a
        }

        /**
         * Copies the settings with closeAnim changed and every other field kept.
         */
        private fun copyWithAnim(anim: CloseAnim, it: LauncherSettings): LauncherSettings {
            return it.copy(closeAnim = anim)
        }

        private fun speedLabel(it: AnimSpeed): String {
            return it.label
        }
    }
}

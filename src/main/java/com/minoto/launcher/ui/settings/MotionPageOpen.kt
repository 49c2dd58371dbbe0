/*
 * Draws the settings page for the app-opening animation: a preview of the current choice, one
 * tappable row per OpenAnim entry, a "Speed" heading with a segmented control over every
 * AnimSpeed, and a closing note. Every selection shown is read from the LauncherSettings passed
 * in, so the page changes only when a new settings object arrives. Tap handlers are PresetCallback
 * and OptionCallback instances kept in composer slots and reused across passes. The companion's
 * static helpers either hand a chosen animation or speed to set, or return a settings copy with
 * just that field replaced.
 */
package com.minoto.launcher.ui.settings

import O.A2_2
import O.G2_2
import O.H2_2
import O.Y_2
import com.minoto.launcher.data.AnimSpeed
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.OpenAnim
import x.j_2
import x.l0_2

internal class MotionPageOpen(
    private val settings: LauncherSettings,
) : F2.e_2 {
    /**
     * Generic entry point: it casts the first argument to the composer type and the second to an
     * Int of change flags, runs the typed overload, then returns s2.m_2.a.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        invoke(p1 as R.m_2, (p2 as Number).toInt())
        return s2.m_2.a
    }

    fun invoke(composer: R.m_2, changed: Int) {
        // Nothing changed and the composer can skip this group
        if ((changed and 3) == 2) {
            val skipping = composer as R.q_2
            // The body is skipped only when the low two bits of changed equal 2 and B() also
            // returns true; in every other case the whole page below runs again.
            if (skipping.B()) {
                skipping.P()
                return
            }
        }
        // The preview takes openAnim and openSpeed straight from settings, so it always matches
        // the row with the check mark.
        AnimPreview(settings.openAnim, settings.openSpeed, composer, 0)
        val impl = composer as R.q_2
        impl.V(1899706803)
        val entries: Iterable<*> = OpenAnim.entries
        val current = settings
        val iterator = entries.iterator()
        // empty holds the R.l_2.a marker. Slot reads are compared to it by identity to tell an
        // unfilled slot from a stored callback, and it is still used after the loop for the speed
        // callbacks.
        var empty: R.U_2 = R.l_2.a
        // One selectable row per open animation
        while (true) {
            val hasNext = iterator.hasNext()
            empty = R.l_2.a
            if (!hasNext) {
                break
            }
            val anim = iterator.next() as OpenAnim
            val base = d0.m_2.a
            val shaped = M.b_2.m(androidx.compose.foundation.layout.c_2.c(base, 1.0f), E.f_2.b(14))
            impl.V(842134200)
            val animChanged = impl.f(anim)
            var clickSlot = impl.K()
            // A new PresetCallback(2, anim) is stored only when f reports a different anim for
            // this row or the slot is still empty. Otherwise the stored one is reused, so the
            // third row always acts on the third OpenAnim.
            if (animChanged || clickSlot === empty) {
                clickSlot = PresetCallback(2, anim)
                impl.f0(clickSlot)
            }
            val onClick = clickSlot as F2.a_2
            impl.p(false)
            val clickable = androidx.compose.foundation.a_2.f(shaped, false, null, onClick, 7)
            impl.V(1899711790)
            // Only the row equal to openAnim gets colour c. Every other row gets k0.w_2.k, and
            // because entries lists each enum value once, exactly one row is tinted.
            val background = if (anim == current.openAnim) (impl.k(O.a0_2.a) as Y_2).c else k0.w_2.k
            impl.p(false)
            val padded = androidx.compose.foundation.layout.b_2.k(
                androidx.compose.foundation.a_2.b(clickable, background, k0.S_2.a), 12,
                10
            )
            val verticalAlignment = d0.b_2.n
            // The row node is set up in a fixed order: policy, locals, the hash only when O is
            // true or K differs from it, then the modifier. The text column below repeats the same
            // sequence.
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
            // The column holding the title and description uses base passed with true. The check
            // mark comes after this column in the row.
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
            val typography = H2_2.a
            val titleStyle = (impl.k(typography) as G2_2).j
            // The title uses the j style and P0.z_2.j. The description below it uses the l style
            // tinted with colour s.
            A2_2.b(
                label, null, 0L, 0L, null, P0.z_2.j, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, impl, 196608,
                0, 65502
            )
            val desc = anim.desc
            val bodyStyle = (impl.k(typography) as G2_2).l
            val colors = O.a0_2.a
            A2_2.b(
                desc, null, (impl.k(colors) as Y_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle,
                impl, 0, 0, 65530
            )
            impl.p(true)
            impl.V(1376839706)
            // Check mark on the selected animation
            if (anim == current.openAnim) {
                // The check mark is t0.c_2.p() drawn in colour a, and only the selected row gets
                // it.
                O.p0_2.a(t0.c_2.p(), null, null, (impl.k(colors) as Y_2).a, impl, 48, 4)
            }
            impl.p(false)
            impl.p(true)
        }
        impl.p(false)
        val typography = H2_2.a
        A2_2.b(
            "Speed", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (impl.k(typography) as G2_2).j,
            impl, 6, 0, 65534
        )
        val speedEntries = AnimSpeed.entries
        val openSpeed = settings.openSpeed
        impl.V(1899737188)
        // The label callback OptionCallback(16) is built the first time the slot is empty and is
        // never rebuilt afterwards, because no key is compared.
        var labelSlot = impl.K()
        if (labelSlot === empty) {
            labelSlot = OptionCallback(16)
            impl.f0(labelSlot)
        }
        val labelOf = labelSlot as F2.c_2
        // The select callback OptionCallback(17) is cached the same way, read through B0.E_2.e
        // under its own group key.
        var selectSlot = B0.E_2.e(impl, false, 1899737663)
        if (selectSlot === empty) {
            selectSlot = OptionCallback(17)
            impl.f0(selectSlot)
        }
        val onSelect = selectSlot as F2.c_2
        impl.p(false)
        // Segmented gets all AnimSpeed entries, the stored openSpeed as the current choice, and
        // both cached callbacks.
        Segmented(speedEntries, openSpeed, labelOf, onSelect, impl, 3456)
        val noteStyle = (impl.k(typography) as G2_2).l
        A2_2.b(
            "Reveal and Zoom start from the exact app you tapped. Some phones (e.g. with gesture navigation on newer Android) may still use their own transition.",
            null, (impl.k(O.a0_2.a) as Y_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, noteStyle, impl,
            6, 0, 65530
        )
    }

    companion object {
        @JvmStatic
        fun selectAnim(anim: OpenAnim): s2.m_2 {
            return onAnimClick(anim)
        }

        @JvmStatic
        fun selectSpeed(speed: AnimSpeed): s2.m_2 {
            return onSpeedSelect(speed)
        }

        @JvmStatic
        fun withAnim(anim: OpenAnim, settings: LauncherSettings): LauncherSettings {
            return copyWithAnim(anim, settings)
        }

        @JvmStatic
        fun withSpeed(speed: AnimSpeed, settings: LauncherSettings): LauncherSettings {
            return copyWithSpeed(speed, settings)
        }

        @JvmStatic
        fun labelOf(speed: AnimSpeed): String {
            return speedLabel(speed)
        }

        /**
         * The speed is wrapped as SpeedUpdate with 0, where the close page passes 1, and handed to
         * set.
         */
        private fun onSpeedSelect(v: AnimSpeed): s2.m_2 {
            set(SpeedUpdate(v, 0))
            return s2.m_2.a
        }

        private fun copyWithSpeed(speed: AnimSpeed, it: LauncherSettings): LauncherSettings {
            return it.copy(openSpeed = speed)
        }

        /**
         * The chosen OpenAnim goes to set inside ValueUpdate with 28; the close page uses 29.
         */
        private fun onAnimClick(anim: OpenAnim): s2.m_2 {
            set(ValueUpdate(28, anim))
            return s2.m_2.a
        }

        /**
         * Returns it.copy with only openAnim replaced, so every other setting carries over.
         */
        private fun copyWithAnim(anim: OpenAnim, it: LauncherSettings): LauncherSettings {
            return it.copy(openAnim = anim)
        }

        private fun speedLabel(it: AnimSpeed): String {
            return it.label
        }
    }
}

/*
 * Shows a chip row of every GestureAction not marked gridOnly, with action as the current choice
 * and picks forwarded to onA. Choosing OpenApp also writes id into the shared picking state. While
 * action is OpenApp, an "Opens:" line appears under the chips, and tapping it writes id into
 * picking too, so the surrounding screen can tell which gesture needs an app chosen.
 */
package com.minoto.launcher.ui.settings

import O.A2_2
import O.Y_2
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.GestureAction

// Action chips for one gesture; for "open app" also shows the chosen app, tapping it picks another.
internal class GesturesPageLambda(
    private val action: GestureAction,
    private val onA: (GestureAction) -> Unit,
    private val id: String,
    private val app: String,
    private val picking: R.d0_2
) : (R.m_2, Int) -> Unit {
    override fun invoke(composer: R.m_2, changed: Int) {
        val impl = composer as R.q_2
        if ((changed and 3) == 2 && impl.B()) {
            impl.P()
            return
        }
        val choices = GestureAction.entries.filter { !it.gridOnly }
        impl.V(-1209548495)
        var labelOf = impl.K()
        // The label lambda captures nothing, so it is built and stored once and then reused.
        if (labelOf === R.l_2.a) {
            labelOf = { it: GestureAction -> it.label }
            impl.f0(labelOf)
        }
        impl.p(false)
        impl.V(-1209547998)
        val keysChanged = impl.f(onA) or impl.f(id)
        var onPick = impl.K()
        // Rebuilt when onA or id change, because the lambda captures both.
        if (keysChanged || onPick === R.l_2.a) {
            onPick = { v: GestureAction ->
                onA(v)
                if (v == GestureAction.OpenApp) picking.value = id
            }
            impl.f0(onPick)
        }
        impl.p(false)
        Chips(choices, action, labelOf as (GestureAction) -> String, onPick as (GestureAction) -> Unit, impl, 384)
        if (action == GestureAction.OpenApp) {
            // When app matches no AppRepo entry, the text falls back, giving "Opens: tap to
            // choose".
            val name = AppRepo.byKey(app)?.label ?: "tap to choose"
            val text = "Opens: ".plus(name)
            val color = (impl.k(O.a0_2.a) as Y_2).a
            impl.V(-1209539243)
            val idChanged = impl.f(id)
            var onOpen = impl.K()
            if (idChanged || onOpen === R.l_2.a) {
                onOpen = { picking.value = id }
                impl.f0(onOpen)
            }
            impl.p(false)
            A2_2.b(text, androidx.compose.foundation.a_2.f(d0.m_2.a, false, null, onOpen as () -> Unit, 7), color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 0, 0, 131064)
        }
    }
}

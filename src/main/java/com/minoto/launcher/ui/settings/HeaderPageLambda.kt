/*
 * Lays out a column with 8-unit spacing that holds a city text field and a temperature unit
 * selector. The typed city is kept in local state seeded from settings.weatherCity. Each change to
 * that text restarts weatherCityEffect, which is keyed by the text, so only the value left after a
 * pause reaches the settings. Unit picks are written straight through set.
 */
package com.minoto.launcher.ui.settings

import O.i1_2
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.TempUnit
import x.j_2

// Weather options shown in the header page: city field and temperature unit, stacked in a column.
internal class HeaderPageLambda(private val settings: LauncherSettings) : (q.u_2, R.m_2, Int) -> Unit {
    override fun invoke(scope: q.u_2, composer: R.m_2, changed: Int) {
        val arrangement = j_2.g(8f)
        val modifier = d0.m_2.a
        val measurePolicy = x.t_2.a(arrangement, d0.b_2.p, composer, 6)
        val impl = composer as R.q_2
        val compositeKey = impl.P
        val locals = impl.m()
        val materialized = d0.a_2.d(composer, modifier)
        val factory = B0.j_2.b
        impl.Z()
        if (impl.O) {
            impl.l(factory)
        } else {
            impl.i0()
        }
        R.d_2.Z(B0.j_2.f, composer, measurePolicy)
        R.d_2.Z(B0.j_2.e, composer, locals)
        val setKey = B0.j_2.g
        if (impl.O || impl.K() != compositeKey) {
            q.a_2.i(compositeKey, impl, compositeKey, setKey)
        }
        R.d_2.Z(B0.j_2.d, composer, materialized)

        impl.V(-920530185)
        var cityState = impl.K()
        // Seeded only once from settings.weatherCity, so later changes to settings do not
        // overwrite what the user has typed.
        if (cityState === R.l_2.a) {
            cityState = R.d_2.N(settings.weatherCity, R.U_2.i)
            impl.f0(cityState)
        }
        val city = cityState as R.d0_2
        impl.p(false)
        val text = city.value as String
        val fullWidth = androidx.compose.foundation.layout.c_2.c(d0.m_2.a, 1.0f)
        val shape = E.f_2.b(16f)
        impl.V(-920527558)
        var onCityChange = impl.K()
        if (onCityChange === R.l_2.a) {
            // Typing only updates the local state and saves nothing here.
            onCityChange = { it: String -> city.value = it }
            impl.f0(onCityChange)
        }
        impl.p(false)
        i1_2.a(text, onCityChange as (String) -> Unit, fullWidth, false, false, null, `ComposableSingletons$SettingsScreenKt`.INSTANCE.`getLambda_8$app_release`(), null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, shape, null, composer, 1573296, 12582912, 0, 6160312)

        // Restarted whenever the typed city changes
        val cityKey = city.value as String
        impl.V(-920522450)
        val settingsChanged = impl.h(settings)
        var effect = impl.K()
        // The stored effect lambda is replaced only when settings changes, so the comparison
        // always uses the current stored city.
        if (settingsChanged || effect === R.l_2.a) {
            val save: suspend O2.w_2.() -> Unit = { weatherCityEffect(settings, city) }
            effect = save
            impl.f0(effect)
        }
        impl.p(false)
        // cityKey is the effect key: typing "Par" and then "Paris" quickly replaces the first run
        // before its wait ends, leaving only the "Paris" comparison.
        R.d_2.e(effect as suspend O2.w_2.() -> Unit, composer, cityKey)

        val units = TempUnit.entries
        val unit = settings.tempUnit
        impl.V(-920517607)
        var unitLabel = impl.K()
        if (unitLabel === R.l_2.a) {
            unitLabel = { it: TempUnit -> it.label }
            impl.f0(unitLabel)
        }
        impl.p(false)
        impl.V(-920517133)
        var onUnit = impl.K()
        if (onUnit === R.l_2.a) {
            // Unit choices are saved at once, unlike the city, which goes through the delayed
            // effect.
            onUnit = { v: TempUnit -> set { it.copy(tempUnit = v) } }
            impl.f0(onUnit)
        }
        impl.p(false)
        Segmented(units, unit, unitLabel as (TempUnit) -> String, onUnit as (TempUnit) -> Unit, composer, 3456)
        impl.p(true)
    }
}

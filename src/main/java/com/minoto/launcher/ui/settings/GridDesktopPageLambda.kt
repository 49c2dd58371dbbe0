package com.minoto.launcher.ui.settings

import B0.E_2
import O.A2_2
import O.G2_2
import O.H2_2
import O.Y_2
import O.a0_2
import R.l_2
import R.m_2
import R.q_2
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.GridStore
import com.minoto.launcher.data.PageIndicator
import com.minoto.launcher.data.ScrollEffect

/**
 * Draws the page settings for the home grid. All shown values come from the config passed in at
 * construction, except the page count, which is read from GridStore.value. The changed argument is
 * the second parameter of invoke.
 */
internal class GridDesktopPageLambda(private val config: GridConfig) : Function2<m_2, Int, Unit> {
    override fun invoke(composer: m_2, changed: Int) {
        // Skip this group when nothing it reads has changed
        if ((changed and 3) == 2) {
            val impl = composer as q_2
            if (impl.B()) {
                impl.P()
                return
            }
        }
        val impl = composer as q_2
        A2_2.b("Page transition", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (impl.k(H2_2.a) as G2_2).j, composer, 6, 0, 65534)
        // Chips gets every ScrollEffect entry in declaration order, so a new enum constant shows
        // up as a chip with no change here.
        val effects = ScrollEffect.entries
        val currentEffect: ScrollEffect = config.effect
        // Remembered callbacks are created once and reused across recompositions
        impl.V(879813020)
        var effectLabelValue: Any? = impl.K()
        if (effectLabelValue === l_2.a) {
            val effectDispatcher = GridValueDispatch(17)
            impl.f0(effectDispatcher)
            effectLabelValue = effectDispatcher
        }
        // The unchecked cast relies on the value stored under this key always being the
        // GridValueDispatch created just above, so the key must not be shared with another lookup.
        val effectLabelFn = effectLabelValue as Function1<ScrollEffect, String>
        var effectChangeValue: Any? = E_2.e(impl, false, 879813490)
        if (effectChangeValue === l_2.a) {
            val dispatcher = GridValueDispatch(18)
            impl.f0(dispatcher)
            effectChangeValue = dispatcher
        }
        val onEffectChange = effectChangeValue as Function1<ScrollEffect, Unit>
        // Each V call in this method is matched by a p(false) before the next Chips or Toggle
        // call; keep them paired when adding or moving a control.
        impl.p(false)
        Chips(effects, currentEffect, effectLabelFn, onEffectChange, impl, 3456)
        val initValue = config.infinite
        impl.V(879817844)
        var listener: Any? = impl.K()
        if (listener === l_2.a) {
            val dispatcher = GridValueDispatch(19)
            impl.f0(dispatcher)
            listener = dispatcher
        }
        val onInfiniteChange = listener as Function1<Boolean, Unit>
        impl.p(false)
        // The subtitle explains the effect of the infinite flag: swiping past the last page wraps
        // to the first.
        Toggle("Endless scrolling", "Swipe past the last page to get back to the first", initValue, false, onInfiniteChange, impl, 24630, 8)
        val initValue2 = config.wallpaperScroll
        impl.V(879822107)
        var listener2: Any? = impl.K()
        if (listener2 === l_2.a) {
            val dispatcher = GridValueDispatch(20)
            impl.f0(dispatcher)
            listener2 = dispatcher
        }
        val onWallpaperChange = listener2 as Function1<Boolean, Unit>
        impl.p(false)
        Toggle("Wallpaper scrolling", "The wallpaper glides with the pages", initValue2, false, onWallpaperChange, impl, 24630, 8)
        // Uses the same style lookup as the transition heading, so both section headings stay
        // alike.
        A2_2.b("Page indicator", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (impl.k(H2_2.a) as G2_2).j, impl, 6, 0, 65534)
        // The same chip pattern as the scroll effect, built from PageIndicator entries with their
        // own remembered label and change callbacks.
        val pageIndicators = PageIndicator.entries
        val currentIndicator: PageIndicator = config.indicator
        impl.V(879827484)
        var indicatorLabelValue: Any? = impl.K()
        if (indicatorLabelValue === l_2.a) {
            val dispatcher = GridValueDispatch(21)
            impl.f0(dispatcher)
            indicatorLabelValue = dispatcher
        }
        val indicatorLabelFn = indicatorLabelValue as Function1<PageIndicator, String>
        var indicatorChangeValue: Any? = E_2.e(impl, false, 879827957)
        if (indicatorChangeValue === l_2.a) {
            val dispatcher = GridValueDispatch(22)
            impl.f0(dispatcher)
            indicatorChangeValue = dispatcher
        }
        val onIndicatorChange = indicatorChangeValue as Function1<PageIndicator, Unit>
        impl.p(false)
        Chips(pageIndicators, currentIndicator, indicatorLabelFn, onIndicatorChange, impl, 3456)
        val initValue3 = config.indicatorTop
        impl.V(879831128)
        var indicatorTopValue: Any? = impl.K()
        if (indicatorTopValue === l_2.a) {
            val dispatcher = GridValueDispatch(23)
            impl.f0(dispatcher)
            indicatorTopValue = dispatcher
        }
        val onIndicatorTopChange = indicatorTopValue as Function1<Boolean, Unit>
        impl.p(false)
        // Passes null as the subtitle, unlike the other two toggles.
        Toggle("Indicator at the top", null, initValue3, false, onIndicatorTopChange, impl, 24630, 8)
        // defaultPage is stored zero-based and shown one-based, so defaultPage 0 reads "default
        // page 1"; pages comes from GridStore.value, not from config.
        val pagesInfo = "Pages: ${GridStore.value.pages} · default page ${config.defaultPage + 1}. Pinch in on home (or long-press → Edit pages) to add, move, remove and pick the default page."
        val bodyStyle = (impl.k(H2_2.a) as G2_2).l
        // Body text uses the style at .l and a color from a0_2, instead of the heading style at
        // .j.
        A2_2.b(pagesInfo, null, (impl.k(a0_2.a) as Y_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, impl, 0, 0, 65530)
    }

    companion object {
        @JvmStatic
        fun updateEffect(value: ScrollEffect) {
            // Each update method wraps the new value in a small object and hands it to
            // updateGridConfig, so every setter goes through one path.
            updateGridConfig(ScrollEffectFn(value, 0))
        }

        @JvmStatic
        fun updateInfinite(value: Boolean) {
            updateGridConfig(SettingsValueDispatcher(23, value))
        }

        @JvmStatic
        fun updateWallpaperScroll(value: Boolean) {
            updateGridConfig(SettingsValueDispatcher(21, value))
        }

        @JvmStatic
        fun effectLabel(value: ScrollEffect): String = value.label

        @JvmStatic
        fun indicatorLabel(value: PageIndicator): String = value.label

        @JvmStatic
        fun updateIndicator(value: PageIndicator) {
            updateGridConfig(SettingsSetterDispatcher(5, value))
        }

        @JvmStatic
        fun withIndicatorTop(enabled: Boolean, cfg: GridConfig): GridConfig = cfg.copy(indicatorTop = enabled)

        @JvmStatic
        fun updateIndicatorTop(value: Boolean) {
            // Same shape as updateInfinite and updateWallpaperScroll; only the integer passed to
            // SettingsValueDispatcher differs between the three boolean setters.
            updateGridConfig(SettingsValueDispatcher(22, value))
        }

        @JvmStatic
        fun withIndicator(value: PageIndicator, cfg: GridConfig): GridConfig = cfg.copy(indicator = value)

        @JvmStatic
        fun withInfinite(enabled: Boolean, cfg: GridConfig): GridConfig = cfg.copy(infinite = enabled)

        @JvmStatic
        fun withWallpaperScroll(enabled: Boolean, cfg: GridConfig): GridConfig = cfg.copy(wallpaperScroll = enabled)

        @JvmStatic
        fun withEffect(value: ScrollEffect, cfg: GridConfig): GridConfig = cfg.copy(effect = value)
    }
}

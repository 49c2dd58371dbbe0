/*
 * Turns a seed color or the system's own palette into light and dark color schemes plus a small
 * set of brand colors, and offers helpers that read hue, chroma and tones from ARGB colors.
 * resolve picks the seed from the config, then either copies the system's role resources or calls
 * scheme twice, once per brightness. scheme calls dynamicScheme to build the style's palettes,
 * then schemeColor to resolve every role against them. brandFrom, tone and ramp reuse
 * dynamicScheme or the color conversions directly. The only shared state is the per-role caches
 * that schemeColor reads and writes.
 */
package com.minoto.launcher.ui.theme

import K0.q_2

import O.X_2
import O.Y_2
import O.a0_2
import O.t0_2

import X0.c_2

import android.content.Context
import android.os.Build

import f2.a_2
import f2.b_2
import f2.d_2
import f2.e_2
import f2.f_2
import f2.g_2
import f2.h_2
import f2.i
import f2.j_2
import f2.k_2
import f2.l_2

import k0.S_2
import k0.w_2

import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max

/**
 * Holds no state of its own; every call rebuilds its palettes from the input color, so callers
 * that resolve often pay the full palette build each time.
 */
object ThemeEngine {

    /** Brand colors from a seed, taken from the palettes of its dark scheme. */
    fun brandFrom(sourceArgb: Int, style: PaletteStyle = PaletteStyle.TonalSpot): Brand {
        // Every style other than Monochrome is swapped for Vibrant, so TonalSpot and Fidelity
        // seeds, for example, yield the same brand colors; contrast stays at its 0.0 default and
        // the scheme is always the dark one.
        val core = dynamicScheme(sourceArgb, isDark = true, style = if (style != PaletteStyle.Monochrome) PaletteStyle.Vibrant else style)
        // The first three brand colors come from this palette at levels 20, 50 and 70, the fourth
        // from core.g at 85; these are the same palettes tone() returns for variants 0 and 1.
        val p = core.e
        return Brand(
            S_2.c(p.b(20)),
            S_2.c(p.b(50)),
            S_2.c(p.b(70)),
            S_2.c(core.g.b(85)),
        )
    }

    // Each style builds its own primary, secondary, tertiary, neutral and
    // neutral-variant palettes from the source color.
    private fun dynamicScheme(sourceArgb: Int, isDark: Boolean, style: PaletteStyle, contrast: Double = 0.0): e_2 {
        // h and c are read once and shared by every branch below; Fidelity and Content also pass
        // src itself on to q_2 and to the final k_2 call.
        val src = f_2(sourceArgb)
        val h = src.a
        val c = src.b
        // Each branch hands k_2 the source, an integer distinct to the style, the brightness flag
        // and the contrast, then five palette arguments in the order the method comment names
        // them; swapping two of them silently moves a palette to another role.
        return when (style) {
            // TonalSpot keeps the source hue with a fixed 36 for the first palette and moves only
            // the third palette by 60 degrees, so a source hue of 100 feeds 160 into b_2.n.
            PaletteStyle.TonalSpot -> k_2(src, 3, isDark, contrast,
                l_2.a(h, 36.0), l_2.a(h, 16.0),
                l_2.a(b_2.n(h + 60.0), 24.0),
                l_2.a(h, 6.0), l_2.a(h, 8.0))

            // Vibrant's second and third hues come from e_2.a with k_2.n paired with k_2.o or
            // k_2.p, not from a fixed offset of the source hue.
            PaletteStyle.Vibrant -> k_2(src, 4, isDark, contrast,
                l_2.a(h, 200.0),
                l_2.a(e_2.a(src, k_2.n, k_2.o), 24.0),
                l_2.a(e_2.a(src, k_2.n, k_2.p), 32.0),
                l_2.a(h, 10.0), l_2.a(h, 12.0))

            // Expressive offsets the first palette by 240 degrees and both neutrals by 15, so none
            // of its palettes sits at the source hue; hue 30 feeds 270 and 45 into b_2.n.
            PaletteStyle.Expressive -> k_2(src, 5, isDark, contrast,
                l_2.a(b_2.n(h + 240.0), 40.0),
                l_2.a(e_2.a(src, k_2.k, k_2.l), 24.0),
                l_2.a(e_2.a(src, k_2.k, k_2.m), 32.0),
                l_2.a(b_2.n(h + 15.0), 8.0),
                l_2.a(b_2.n(h + 15.0), 12.0))

            /* Tertiary: the hue whose relative temperature best matches the
               inverse of the source's, cached on the solver. */
            PaletteStyle.Fidelity -> run {
                // The first palette keeps the source's own c; the second lowers it by 32 but never
                // below half, so c = 80 gives max(48, 40) = 48 while c = 40 gives max(8, 20) = 20.
                val primary = l_2.a(h, c)
                val secondary = l_2.a(h, max(c - 32.0, c * 0.5))
                // A new solver object is constructed on each call; answer starts from whatever its
                // d field holds, and the search below runs only when that is null.
                val solver = q_2(src)
                var answer = solver.d
                if (answer == null) {
                    val coldestHue = solver.g()[0].a
                    // Both map lookups are forced with !!; range is the spread between the values
                    // solver.l() gives for the first entry of solver.g() and for solver.m(), and
                    // later divides each candidate's value measured from coldestTemp.
                    val coldestTemp = solver.l()[solver.g()[0]]!!
                    val warmestHue = solver.m().a
                    val range = solver.l()[solver.m()]!! - coldestTemp
                    // between decides the direction of the search: when it holds, the sweep runs
                    // from warmestHue toward coldestHue, otherwise from coldestHue toward
                    // warmestHue.
                    val between = q_2.n(src.a, coldestHue, warmestHue)
                    val tempStart = if (between) warmestHue else coldestHue
                    val tempEnd = if (between) coldestHue else warmestHue
                    // The default answer is the solver's entry at the source hue rounded to a
                    // whole degree; it survives only if no candidate in the sweep has an error
                    // below 1000.
                    answer = solver.f()[Math.round(src.a).toInt()]
                    val desiredTemp = 1.0 - solver.k(src)
                    var minError = 1000.0
                    // The sweep starts at tempStart and advances one degree 361 times, rounding
                    // each hue to an index into solver.f(); hues that fail the check against
                    // tempStart and tempEnd are skipped. With desiredTemp 0.7, candidates scaled
                    // to 0.65 and 0.72 give deltas 0.05 and 0.02, so the second wins; ties keep
                    // the earlier hue because the test is strictly less-than.
                    for (step in 0..360) {
                        val hue = b_2.n(1.0 * step + tempStart)
                        if (q_2.n(hue, tempStart, tempEnd)) {
                            val candidate = solver.f()[Math.round(hue).toInt()]
                            val delta = abs(desiredTemp - (solver.l()[candidate]!! - coldestTemp) / range)
                            if (delta < minError) {
                                answer = candidate
                                minError = delta
                            }
                        }
                    }
                    // Storing the winner on the solver lets a later read of solver.d on the same
                    // object skip the sweep.
                    solver.d = answer
                }
                // Only the first two components of the picked entry build the tertiary palette,
                // through the l_2 constructor rather than l_2.a as the other palettes do.
                val picked = b_2.d(answer)
                k_2(src, 6, isDark, contrast, primary, secondary,
                    l_2(picked.a, picked.b),
                    l_2.a(h, c / 8.0),
                    l_2.a(h, c / 8.0 + 4.0))
            }

            /* Tertiary: the third of three analogous colors picked along the
               temperature cycle. */
            PaletteStyle.Content -> run {
                // Same first and second palettes as Fidelity; only the tertiary differs.
                val primary = l_2.a(h, c)
                val secondary = l_2.a(h, max(c - 32.0, c * 0.5))
                val solver = q_2(src)
                // The source hue rounded to whole degrees is the starting index into solver.f()
                // for both passes below.
                val pivotIndex = Math.round(src.a).toInt()
                val pivot = solver.f()[pivotIndex]
                var prevTemp = solver.k(pivot)
                val hcts = ArrayList<f_2>().apply { add(pivot) }
                var totalT = 0.0
                // The first pass walks 360 hues from the pivot and sums the absolute change in
                // solver.k between neighbours, giving the total distance around the cycle.
                for (step in 0 until 360) {
                    var hue = (pivotIndex + step) % 360
                    if (hue < 0) hue += 360
                    val t = solver.k(solver.f()[hue])
                    totalT += abs(t - prevTemp)
                    prevTemp = t
                }
                // stepDeg splits that distance into six equal shares; a total of 3.0 gives 0.5, so
                // hcts gains an entry each time the running distance crosses another 0.5.
                val stepDeg = totalT / 6
                var prevTempF = solver.k(pivot)
                var hueAddend = 1
                var cumT = 0.0
                // The second pass walks again from one degree past the pivot, adding candidates as
                // the running distance reaches each next share; hcts starts with the pivot, so it
                // ends with exactly six entries.
                while (hcts.size < 6) {
                    var hue = (pivotIndex + hueAddend) % 360
                    if (hue < 0) hue += 360
                    val candidate = solver.f()[hue]
                    val t = solver.k(candidate)
                    cumT += abs(t - prevTempF)
                    var needAdd = cumT >= hcts.size * stepDeg
                    var tAddIdx = 1
                    // One candidate can be added more than once when a single step crosses several
                    // shares. With stepDeg 10, size 1 and cumT 25, the check 25 ≥ 10 adds it (size
                    // 2), then 25 ≥ (2 + 1) × 10 = 30 fails and the loop stops.
                    while (needAdd && hcts.size < 6) {
                        hcts.add(candidate)
                        needAdd = cumT >= (hcts.size + tAddIdx) * stepDeg
                        tAddIdx++
                    }
                    hueAddend++
                    if (hueAddend > 360) {
                        // After a full turn without filling six slots, the last candidate fills
                        // every remaining slot so the list is never short.
                        while (hcts.size < 6) hcts.add(candidate)
                        break
                    }
                    prevTempF = t
                }
                val hctsChosen = ArrayList<f_2>().apply { add(src) }
                // With three colors wanted, miniMax is floor(2 / 2) = 1, so one neighbour goes
                // before the source and one after. The first loop wraps index -1 to 5 and prepends
                // hcts[5]; the second appends hcts[1], giving [hcts[5], src, hcts[1]].
                val miniMax = floor((3 - 1.0) / 2).toInt()
                for (step in 1..miniMax) {
                    var idx = 0 - step
                    while (idx < 0) idx += hcts.size
                    if (idx >= hcts.size) idx %= hcts.size
                    hctsChosen.add(0, hcts[idx])
                }
                for (step in 1 until 3 - miniMax) {
                    var idx = step
                    while (idx < 0) idx += hcts.size
                    if (idx >= hcts.size) idx %= hcts.size
                    hctsChosen.add(hcts[idx])
                }
                // Index 2 is therefore hcts[1], the first analogous step on the far side of the
                // source; only its first two components reach the tertiary palette.
                val t2 = b_2.d(hctsChosen[2])
                k_2(src, 7, isDark, contrast, primary, secondary,
                    l_2(t2.a, t2.b),
                    l_2.a(h, c / 8.0),
                    l_2.a(h, c / 8.0 + 4.0))
            }

            // Rainbow passes 0.0 as the second argument to both neutral palettes, and Monochrome
            // passes 0.0 to all five.
            PaletteStyle.Rainbow -> k_2(src, 8, isDark, contrast,
                l_2.a(h, 48.0), l_2.a(h, 16.0),
                l_2.a(b_2.n(h + 60.0), 24.0),
                l_2.a(h, 0.0), l_2.a(h, 0.0))

            // FruitSalad shifts both of its first two palettes 50 degrees below the source hue and
            // keeps the third at the source hue; hue 20 feeds -30 into b_2.n.
            PaletteStyle.FruitSalad -> k_2(src, 9, isDark, contrast,
                l_2.a(b_2.n(h - 50.0), 48.0),
                l_2.a(b_2.n(h - 50.0), 36.0),
                l_2.a(h, 36.0),
                l_2.a(h, 10.0), l_2.a(h, 16.0))

            // Neutral keeps every palette on the source hue with low fixed second arguments
            // between 2 and 16.
            PaletteStyle.Neutral -> k_2(src, 2, isDark, contrast,
                l_2.a(h, 12.0), l_2.a(h, 8.0),
                l_2.a(h, 16.0),
                l_2.a(h, 2.0), l_2.a(h, 2.0))

            PaletteStyle.Monochrome -> k_2(src, 1, isDark, contrast,
                l_2.a(h, 0.0), l_2.a(h, 0.0),
                l_2.a(h, 0.0),
                l_2.a(h, 0.0), l_2.a(h, 0.0))
        }
    }

    // Resolves a role's color against the scheme; the role keeps a small
    // per-scheme cache that is cleared once it holds more than four entries.
    private fun schemeColor(scheme: e_2, role: d_2): Long {
        // role.h maps a scheme to its resolved value and lives on the role object, so every role
        // reused across calls shares one map.
        val cache = role.h
        val hct = cache[scheme] ?: run {
            val tone = role.b(scheme)
            val palette = role.b.apply(scheme)
            f_2.a(palette.b, palette.c, tone).also {
                // The size check runs before the insert, so the map can reach five entries; the
                // next miss clears it and the map drops back to one.
                if (cache.size > 4) cache.clear()
                cache[scheme] = it
            }
        }
        // Only the d component of the cached value is turned by S_2.c into the Long this method
        // returns.
        return S_2.c(hct.d)
    }

    /**
     * Builds one complete scheme for a seed; resolve calls it twice per seed, with isDark false
     * and true, and each call builds its own dynamicScheme.
     */
    fun scheme(argb: Int, isDark: Boolean, style: PaletteStyle, contrast: Double): Y_2 {
        val core = dynamicScheme(argb, isDark, style, contrast)
        // r supplies the prebuilt roles such as r.m() and r.n(), and is also handed to the h_2,
        // g_2, j_2 and i helpers that the inline roles below take.
        val r = c_2()
        if (isDark) {
            a0_2.c(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -1, 15)
        } else {
            a0_2.f(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -1, 15)
        }
        // Each role is resolved independently through schemeColor. The inline d_2 roles take a
        // name, two values, a flag that is true here only for background, surface and
        // surface-container roles, an optional reference built on r and an optional f2.c_2 of four
        // rising numbers.
        val ePrimary = schemeColor(core, r.m())
        val eOnPrimary = schemeColor(core,
            d_2("on_primary", g_2(20), g_2(21), false, h_2(3, r),
                f2.c_2(4.5, 7.0, 11.0, 21.0), null))
        val ePrimaryContainer = schemeColor(core, r.n())
        val eOnPrimaryContainer = schemeColor(core,
            d_2("on_primary_container", g_2(27), h_2(5, r), false, h_2(6, r),
                f2.c_2(4.5, 7.0, 11.0, 21.0), null))
        val eInsPrimary = schemeColor(core,
            d_2("inverse_primary", g_2(22), g_2(23), false, g_2(r, 24),
                f2.c_2(3.0, 4.5, 7.0, 11.0), null))
        val eSecondary = schemeColor(core, r.o())
        val eOnSecondary = schemeColor(core,
            d_2("on_secondary", i(5), i(6), false, h_2(9, r), f2.c_2(4.5, 7.0, 11.0, 21.0), null))
        val eSecondaryContainer = schemeColor(core, r.p())
        val eOnSecondaryContainer = schemeColor(core,
            d_2("on_secondary_container", i(20), h_2(13, r), false, h_2(14, r),
                f2.c_2(4.5, 7.0, 11.0, 21.0), null))
        val eTertiary = schemeColor(core, r.q())
        val eOnTertiary = schemeColor(core,
            d_2("on_tertiary", g_2(19), g_2(28), false, h_2(8, r),
                f2.c_2(4.5, 7.0, 11.0, 21.0), null))
        val eTertiaryContainer = schemeColor(core, r.r())
        val eOnTertiaryContainer = schemeColor(core,
            d_2("on_tertiary_container", i(19), h_2(11, r), false, h_2(12, r),
                f2.c_2(4.5, 7.0, 11.0, 21.0), null))
        val eBackground = schemeColor(core, d_2("background", g_2(7), g_2(9), true, null, null, null))
        val eOnBackground = schemeColor(core,
            d_2("on_background", g_2(12), g_2(13), false, g_2(r, 14),
                f2.c_2(3.0, 3.0, 4.5, 7.0), null))
        val eSurface = schemeColor(core, d_2("surface", g_2(0), g_2(8), true, null, null, null))
        val eOnSurface = schemeColor(core,
            d_2("on_surface", i(14), i(21), false, j_2(r), f2.c_2(4.5, 7.0, 11.0, 21.0), null))
        val eSurfaceVariant = schemeColor(core, d_2("surface_variant", g_2(29), i(0), true, null, null, null))
        val eOnSurfaceVariant = schemeColor(core,
            d_2("on_surface_variant", i(26), i(27), false, j_2(r),
                f2.c_2(3.0, 4.5, 7.0, 11.0), null))
        val eSurfaceTint = schemeColor(core, d_2("surface_tint", i(13), i(15), true, null, null, null))
        val eInverseSurface = schemeColor(core, c_2.i())
        val eInverseOnSurface = schemeColor(core,
            d_2("inverse_on_surface", i(16), i(17), false, i(r),
                f2.c_2(4.5, 7.0, 11.0, 21.0), null))
        val eError = schemeColor(core, r.e())
        val eOnError = schemeColor(core,
            d_2("on_error", g_2(25), g_2(26), false, h_2(4, r),
                f2.c_2(4.5, 7.0, 11.0, 21.0), null))
        val eErrorContainer = schemeColor(core, r.f())
        val eOnErrorContainer = schemeColor(core,
            d_2("on_error_container", j_2(0), j_2(2), false, h_2(16, r),
                f2.c_2(4.5, 7.0, 11.0, 21.0), null))
        val eOutline = schemeColor(core,
            d_2("outline", i(11), i(12), false, j_2(r), f2.c_2(1.5, 3.0, 4.5, 7.0), null))
        val eOutlineVariant = schemeColor(core,
            d_2("outline_variant", g_2(15), g_2(16), false, j_2(r),
                f2.c_2(1.0, 1.0, 3.0, 7.0), null))
        val eScrim = schemeColor(core, d_2("scrim", j_2(7), j_2(8), false, null, null, null))
        val eSurfaceBright = schemeColor(core, d_2("surface_bright", g_2(17), g_2(18), true, null, null, null))
        val eSurfaceDim = schemeColor(core, d_2("surface_dim", j_2(9), j_2(12), true, null, null, null))
        val eSurfaceContainer = schemeColor(core, d_2("surface_container", i(24), i(25), true, null, null, null))
        val eSurfaceContainerHigh = schemeColor(core, d_2("surface_container_high", g_2(10), g_2(11), true, null, null, null))
        val eSurfaceContainerHighest = schemeColor(core, d_2("surface_container_highest", i(1), i(2), true, null, null, null))
        val eSurfaceContainerLow = schemeColor(core, d_2("surface_container_low", g_2(1), g_2(2), true, null, null, null))
        val eSurfaceContainerLowest = schemeColor(core, d_2("surface_container_lowest", i(9), i(10), true, null, null, null))
        // Y_2 takes 36 Long colors by position; because they share one type, reordering these
        // names still compiles but swaps roles, so the order must match the declared one.
        return Y_2(
            ePrimary, eOnPrimary, ePrimaryContainer, eOnPrimaryContainer, eInsPrimary, eSecondary,
            eOnSecondary, eSecondaryContainer, eOnSecondaryContainer, eTertiary, eOnTertiary, eTertiaryContainer,
            eOnTertiaryContainer, eBackground, eOnBackground, eSurface, eOnSurface, eSurfaceVariant,
            eOnSurfaceVariant, eSurfaceTint, eInverseSurface, eInverseOnSurface, eError, eOnError,
            eErrorContainer, eOnErrorContainer, eOutline, eOutlineVariant, eScrim, eSurfaceBright,
            eSurfaceDim, eSurfaceContainer, eSurfaceContainerHigh, eSurfaceContainerHighest, eSurfaceContainerLow, eSurfaceContainerLowest
        )
    }

    /**
     * Always uses level 50 and returns the Int field d, so seedFrom(120f, 40f) converts both
     * values to Double and keeps only that level.
     */
    fun seedFrom(hue: Float, chroma: Float): Int =
        f_2.a(hue.toDouble(), chroma.toDouble(), 50.0).d

    /**
     * System colors need SDK level 31 or newer; the value is read on each access, so resolve and
     * systemSeed always agree.
     */
    val systemColorsAvailable get() = Build.VERSION.SDK_INT >= 31

    /** Accent seed of the system palette, or null where system colors are unavailable. */
    fun systemSeed(ctx: Context): Int? =
        if (systemColorsAvailable) ctx.getColor(android.R.color.system_accent1_500) else null

    // ━━━━━━━━━━━━━━━━━━━━ resolve ━━━━━━━━━━━━━━━━━━━━━━━━━━

    fun resolve(ctx: Context, cfg: ThemeConfig): ResolvedTheme {
        val isBlack = cfg.mode == ThemeMode.Black
        val level = cfg.contrast.toDouble()

        val schemes = when {
            cfg.source == ColorSource.System && systemColorsAvailable -> {
                // The when condition has already checked systemColorsAvailable, so systemSeed
                // returns a value here and the !! cannot throw.
                val seed = systemSeed(ctx)!!
                // Default style and contrast take the system's own color
                // resources; anything else is rebuilt from the accent seed.
                if (cfg.style == PaletteStyle.TonalSpot && cfg.contrast == 0f) {
                    // SDK 34 and later read one resource per role; levels 31 to 33 take the role
                    // colors from the fields of t0_2.j(ctx).
                    val sdk = Build.VERSION.SDK_INT
                    val colors = X_2.a
                    val light = if (sdk >= 34) {
                        val primary = colors.a(ctx, android.R.color.system_primary_light)
                        val onPrimary = colors.a(ctx, android.R.color.system_on_primary_light)
                        val primaryContainer = colors.a(ctx, android.R.color.system_primary_container_light)
                        val onPrimaryContainer = colors.a(ctx, android.R.color.system_on_primary_container_light)
                        // The inverse roles come from the opposite brightness: inverse primary
                        // uses the dark primary, and inverse surface and inverse-on-surface use
                        // the dark surface colors.
                        val inversePrimary = colors.a(ctx, android.R.color.system_primary_dark)
                        val secondary = colors.a(ctx, android.R.color.system_secondary_light)
                        val onSecondary = colors.a(ctx, android.R.color.system_on_secondary_light)
                        val secondaryContainer = colors.a(ctx, android.R.color.system_secondary_container_light)
                        val onSecondaryContainer = colors.a(ctx, android.R.color.system_on_secondary_container_light)
                        val tertiary = colors.a(ctx, android.R.color.system_tertiary_light)
                        val onTertiary = colors.a(ctx, android.R.color.system_on_tertiary_light)
                        val tertiaryContainer = colors.a(ctx, android.R.color.system_tertiary_container_light)
                        val onTertiaryContainer = colors.a(ctx, android.R.color.system_on_tertiary_container_light)
                        val background = colors.a(ctx, android.R.color.system_background_light)
                        val onBackground = colors.a(ctx, android.R.color.system_on_background_light)
                        val surface = colors.a(ctx, android.R.color.system_surface_light)
                        val onSurface = colors.a(ctx, android.R.color.system_on_surface_light)
                        val surfaceVariant = colors.a(ctx, android.R.color.system_surface_variant_light)
                        val onSurfaceVariant = colors.a(ctx, android.R.color.system_on_surface_variant_light)
                        val inverseSurface = colors.a(ctx, android.R.color.system_surface_dark)
                        val inverseOnSurface = colors.a(ctx, android.R.color.system_on_surface_dark)
                        val outline = colors.a(ctx, android.R.color.system_outline_light)
                        val outlineVariant = colors.a(ctx, android.R.color.system_outline_variant_light)
                        val surfaceBright = colors.a(ctx, android.R.color.system_surface_bright_light)
                        val surfaceDim = colors.a(ctx, android.R.color.system_surface_dim_light)
                        val surfaceContainer = colors.a(ctx, android.R.color.system_surface_container_light)
                        val surfaceContainerHigh = colors.a(ctx, android.R.color.system_surface_container_high_light)
                        val surfaceContainerHighest = colors.a(ctx, android.R.color.system_surface_container_highest_light)
                        val surfaceContainerLow = colors.a(ctx, android.R.color.system_surface_container_low_light)
                        val surfaceContainerLowest = colors.a(ctx, android.R.color.system_surface_container_lowest_light)
                        // Arguments follow a0_2.f's parameter order, not the order of the locals:
                        // surface tint is re-read from system_primary_light, scrim is passed as
                        // 0L, and surfaceDim comes after the container colors.
                        a0_2.f(primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary,
                            secondary, onSecondary, secondaryContainer, onSecondaryContainer,
                            tertiary, onTertiary, tertiaryContainer, onTertiaryContainer,
                            background, onBackground, surface, onSurface, surfaceVariant, onSurfaceVariant,
                            colors.a(ctx, android.R.color.system_primary_light), inverseSurface, inverseOnSurface,
                            outline, outlineVariant, 0L, surfaceBright, surfaceContainer, surfaceContainerHigh,
                            surfaceContainerHighest, surfaceContainerLow, surfaceContainerLowest, surfaceDim,
                            331350016, 0)
                    } else {
                        // The field picks on this older path differ between light and dark, and
                        // background and surface reuse one field on each side, so any edit must
                        // keep every position matched to what a0_2.f or a0_2.c expects there.
                        val palette = t0_2.j(ctx)
                        a0_2.f(palette.y, palette.v, palette.w, palette.B, palette.x, palette.F, palette.C,
                            palette.D, palette.I, palette.M, palette.J, palette.K, palette.P, palette.b,
                            palette.r, palette.b, palette.r, palette.g, palette.l, palette.y, palette.o,
                            palette.d, palette.k, palette.i, palette.u, palette.b, palette.e, palette.f,
                            palette.g, palette.c, palette.a, palette.h, 62914560, 0)
                    }
                    // The dark scheme mirrors the light one with the _dark resources, and its
                    // inverse roles come from the _light ones.
                    val dark = if (sdk >= 34) {
                        val primary = colors.a(ctx, android.R.color.system_primary_dark)
                        val onPrimary = colors.a(ctx, android.R.color.system_on_primary_dark)
                        val primaryContainer = colors.a(ctx, android.R.color.system_primary_container_dark)
                        val onPrimaryContainer = colors.a(ctx, android.R.color.system_on_primary_container_dark)
                        val inversePrimary = colors.a(ctx, android.R.color.system_primary_light)
                        val secondary = colors.a(ctx, android.R.color.system_secondary_dark)
                        val onSecondary = colors.a(ctx, android.R.color.system_on_secondary_dark)
                        val secondaryContainer = colors.a(ctx, android.R.color.system_secondary_container_dark)
                        val onSecondaryContainer = colors.a(ctx, android.R.color.system_on_secondary_container_dark)
                        val tertiary = colors.a(ctx, android.R.color.system_tertiary_dark)
                        val onTertiary = colors.a(ctx, android.R.color.system_on_tertiary_dark)
                        val tertiaryContainer = colors.a(ctx, android.R.color.system_tertiary_container_dark)
                        val onTertiaryContainer = colors.a(ctx, android.R.color.system_on_tertiary_container_dark)
                        val background = colors.a(ctx, android.R.color.system_background_dark)
                        val onBackground = colors.a(ctx, android.R.color.system_on_background_dark)
                        val surface = colors.a(ctx, android.R.color.system_surface_dark)
                        val onSurface = colors.a(ctx, android.R.color.system_on_surface_dark)
                        val surfaceVariant = colors.a(ctx, android.R.color.system_surface_variant_dark)
                        val onSurfaceVariant = colors.a(ctx, android.R.color.system_on_surface_variant_dark)
                        val inverseSurface = colors.a(ctx, android.R.color.system_surface_light)
                        val inverseOnSurface = colors.a(ctx, android.R.color.system_on_surface_light)
                        val outline = colors.a(ctx, android.R.color.system_outline_dark)
                        val outlineVariant = colors.a(ctx, android.R.color.system_outline_variant_dark)
                        val surfaceBright = colors.a(ctx, android.R.color.system_surface_bright_dark)
                        val surfaceDim = colors.a(ctx, android.R.color.system_surface_dim_dark)
                        val surfaceContainer = colors.a(ctx, android.R.color.system_surface_container_dark)
                        val surfaceContainerHigh = colors.a(ctx, android.R.color.system_surface_container_high_dark)
                        val surfaceContainerHighest = colors.a(ctx, android.R.color.system_surface_container_highest_dark)
                        val surfaceContainerLow = colors.a(ctx, android.R.color.system_surface_container_low_dark)
                        val surfaceContainerLowest = colors.a(ctx, android.R.color.system_surface_container_lowest_dark)
                        a0_2.c(primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary,
                            secondary, onSecondary, secondaryContainer, onSecondaryContainer,
                            tertiary, onTertiary, tertiaryContainer, onTertiaryContainer,
                            background, onBackground, surface, onSurface, surfaceVariant, onSurfaceVariant,
                            colors.a(ctx, android.R.color.system_primary_dark), inverseSurface, inverseOnSurface,
                            outline, outlineVariant, 0L, surfaceBright, surfaceContainer, surfaceContainerHigh,
                            surfaceContainerHighest, surfaceContainerLow, surfaceContainerLowest, surfaceDim,
                            331350016, 0)
                    } else {
                        val palette = t0_2.j(ctx)
                        a0_2.c(palette.x, palette.A, palette.z, palette.w, palette.y, palette.E, palette.H,
                            palette.G, palette.D, palette.L, palette.O, palette.N, palette.K, palette.s,
                            palette.g, palette.s, palette.g, palette.l, palette.i, palette.x, palette.g,
                            palette.o, palette.j, palette.l, palette.u, palette.m, palette.q, palette.p,
                            palette.n, palette.r, palette.t, palette.s, 62914560, 0)
                    }
                    // Light scheme, dark scheme and seed are bundled in s2.k_2 and read back after
                    // the when as d, e and f.
                    s2.k_2(light, dark, seed)
                } else
                    s2.k_2(scheme(seed, false, cfg.style, level), scheme(seed, true, cfg.style, level), seed)
            }
            // A user seed always rebuilds both schemes through scheme(), whatever the style and
            // contrast; a System source below SDK 31 fails both conditions and falls to the else,
            // which uses its fixed seed.
            cfg.source == ColorSource.Seed ->
                s2.k_2(scheme(cfg.seed, false, cfg.style, level), scheme(cfg.seed, true, cfg.style, level), cfg.seed)
            else ->
                s2.k_2(scheme(0xFF1E88A8.toInt(), false, cfg.style, level),
                        scheme(0xFF1E88A8.toInt(), true, cfg.style, level), 0xFF1E88A8.toInt())
        }

        val light = schemes.d
        val dark = schemes.e
        // The brand always comes from the seed behind the schemes and from cfg.style, but ignores
        // contrast and Black mode.
        val brand = brandFrom(schemes.f, cfg.style)
        // Black mode changes only the dark scheme; the light scheme passes through as built.
        return ResolvedTheme(light, if (isBlack) dark.toBlack() else dark, brand, isBlack)
    }

    fun Y_2.toBlack(): Y_2 {
        // Copies the receiver through Y_2.a, putting w_2.b in several positions and fixed S_2.d
        // colors in others; resolve applies it only to the dark scheme and only in Black mode.
        val black = w_2.b
        val nearBlack = S_2.d(4278913807L)
        return Y_2.a(this, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, black, black, 0L, 0L, 0L, 0L, black,
            S_2.d(4279308566L), S_2.d(4279769118L), S_2.d(4280295463L), nearBlack, black, 1073700863, 0)
    }

    /**
     * Black counts as dark; System reads the night bits of the uiMode in the given context's
     * current configuration, so the answer can change between calls.
     */
    fun isDark(ctx: Context, mode: ThemeMode) = when (mode) {
        ThemeMode.Light -> false
        ThemeMode.Dark, ThemeMode.Black -> true
        ThemeMode.System -> (ctx.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                android.content.res.Configuration.UI_MODE_NIGHT_YES
    }

    // ━━━━━━━━━━━━━━━━━━━━ palette access ━━━━━━━━━━━━━━━━━━

    fun tone(argb: Int, variant: Int, level: Int, style: PaletteStyle = PaletteStyle.Vibrant): Int {
        // Always reads the dark scheme with default contrast; variants 0, 1 and 2 pick core.e,
        // core.g and core.f, and any other value, negatives included, falls to core.h, with level
        // passed on unchanged.
        val core = dynamicScheme(argb, isDark = true, style)
        return when (variant) {
            0 -> core.e
            1 -> core.g
            2 -> core.f
            else -> core.h
        }.b(level)
    }

    // ━━━━━━━━━━━━━━━━━━━ colour space access ━━━━━━━━━━━━

    fun hueOf(argb: Int): Float {
        // hueOf and chromaOf both start from a_2.a(argb) and return its a and b components
        // respectively, widened to Float.
        val cam = a_2.a(argb)
        b_2.h(b_2.k(doubleArrayOf(b_2.j(argb shr 16 and 0xFF), b_2.j(argb shr 8 and 0xFF), b_2.j(argb and 0xFF)),
            b_2.a)[1] / 100.0)
        return cam.a.toFloat()
    }

    /**
     * Same steps as hueOf, returning the b component instead of a.
     */
    fun chromaOf(argb: Int): Float {
        val cam = a_2.a(argb)
        b_2.h(b_2.k(doubleArrayOf(b_2.j(argb shr 16 and 0xFF), b_2.j(argb shr 8 and 0xFF), b_2.j(argb and 0xFF)),
            b_2.a)[1] / 100.0)
        return cam.b.toFloat()
    }

    // ━━━━━━━━━━━━━━━━━━━━━━━ ramps ━━━━━━━━━━━━━━━━━━━━━━━━

    /** Build an arbitrary tonal ramp. */
    fun ramp(argb: Int, toneOffset: Int, hueShift: Float = 0f, chromaMul: Float = 1f): Int {
        // The three 8-bit channels are taken by shifting and masking with 0xFF; srcTone then
        // scales b_2.h of the second element of b_2.k's result, divided by 100, as 116x − 16.
        val src = a_2.a(argb)
        val srcTone = b_2.h(
            b_2.k(
                doubleArrayOf(
                    b_2.j(argb shr 16 and 0xFF),
                    b_2.j(argb shr 8 and 0xFF),
                    b_2.j(argb and 0xFF),
                ),
                b_2.a,
            )[1] / 100.0,
        ) * 116.0 - 16.0
        // chromaMul is applied to the result of this call, not to src.b, so the multiplier acts
        // after the 40.0 and 78.0 arguments take effect.
        val chroma = H2.a_2.p(src.b, 40.0, 78.0)
        // Half the source's distance from 50 shifts the output: srcTone 80 gives 15, srcTone 10
        // gives −20; that delta goes through H2.a_2.p with −18.0 and 18.0, then toneOffset is
        // added and the sum goes through H2.a_2.p with 0.0 and 100.0.
        val toneDelta = (srcTone - 50.0) * 0.5
        val hue = src.a
        // The hue gets hueShift, hues from 250 to 275 drop another 11 degrees, and adding 360
        // before % 360 keeps small negative sums in range: hue 260 with no shift gives (260 − 11 +
        // 360) % 360 = 249, and hue 10 with shift −20 gives 350.
        return f_2.a(
            (hue + hueShift + (if (hue in 250.0..275.0) -11.0 else 0.0) + 360.0) % 360.0,
            (chroma * chromaMul.toDouble()),
            H2.a_2.p(toneOffset + H2.a_2.p(toneDelta, -18.0, 18.0), 0.0, 100.0),
        ).d
    }
}

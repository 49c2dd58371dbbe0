/*
 * The config writers the liquid settings sheets call: each hands its copy function to
 * LiquidStore.update, which stores the new LiquidConfig.
 */
package com.minoto.launcher.ui.liquid

import com.minoto.launcher.data.LiquidConfig
import com.minoto.launcher.data.LiquidStore

/** Stores [f] applied to the current config (settings sliders, switches, swipe section). */
internal fun up(f: (LiquidConfig) -> LiquidConfig) = LiquidStore.update(f)

/** Stores [f] applied to the current config (wallpaper pickers). */
internal fun set(f: (LiquidConfig) -> LiquidConfig) = LiquidStore.update(f)

/** Stores [f] applied to the current config (columns and dock sections). */
internal fun liquidSettingsContentUp(f: (LiquidConfig) -> LiquidConfig) = LiquidStore.update(f)

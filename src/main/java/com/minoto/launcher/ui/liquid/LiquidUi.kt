package com.minoto.launcher.ui.liquid

import androidx.compose.runtime.Immutable

/**
 * Bundles the active palette + type so composables read one value. Provided by [LiquidUiTheme]
 * through [LocalLiquidUi]; consumed via `palette` / `type`.
 */
@Immutable
data class LiquidUi(val palette: LiquidPalette, val type: LiquidType)

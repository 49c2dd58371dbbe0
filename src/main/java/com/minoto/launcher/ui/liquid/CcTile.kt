/*
 * Bundles an icon, a closes flag, a state check defaulting to false, and an action.
 */
package com.minoto.launcher.ui.liquid

import android.content.Context
import com.minoto.launcher.data.LiquidConfig

private class CcTile(
  val icon: p0.e_2,
  val closes: Boolean,
  val on: (Context, LiquidConfig) -> Boolean = { _, _ -> false },
  val run: (Context, LiquidConfig) -> Unit,
)

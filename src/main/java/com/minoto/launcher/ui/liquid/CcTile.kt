/*
 * Bundles an icon, a closes flag, a state check defaulting to false, and an action.
 */
package com.minoto.launcher.ui.liquid

import android.content.Context
import androidx.compose.ui.graphics.vector.ImageVector
import com.minoto.launcher.data.LiquidConfig

internal class CcTile(
  val icon: ImageVector,
  val closes: Boolean,
  val on: (Context, LiquidConfig) -> Boolean = { _, _ -> false },
  val run: (Context, LiquidConfig) -> Unit,
)

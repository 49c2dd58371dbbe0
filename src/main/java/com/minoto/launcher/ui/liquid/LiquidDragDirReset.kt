/*
 * Sets the shared drag direction back to zero, the neutral value.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.runtime.MutableFloatState

internal suspend fun LiquidDragDirReset(dragDir: MutableFloatState) {
    dragDir.floatValue = 0f
}
